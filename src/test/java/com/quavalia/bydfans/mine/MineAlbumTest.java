/*
 * Saves a picture to the user's album from the picture viewer, then opens the album from the
 * profile grid. It checks that the album lists exactly one day group, dated today, whose first
 * picture carries the expected URL as its tag. The viewer is set up through static fields of
 * TApplication and ImageBrowseActivity before it is built. The album is checked both on the drawn
 * screen and through its adapters.
 */
package com.quavalia.bydfans.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.TestSupport;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.mine.activity.other.MinePhotoActvity;
import com.quavalia.bydfans.view.pullview.PullToRefreshListView;
import com.quavalia.bydfans.xmpp.activity.ImageBrowseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

/** A picture saved to the album from the picture viewer shows in the album under its day. */
@RunWith(RobolectricTestRunner.class)
public class MineAlbumTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.backend();
        TestSupport.login();
    }

    @Test
    public void aSavedPictureShowsUnderItsDay() {
        // the viewer on one of the user's own pictures (as the album opens them), Save to my album
        TApplication.browseImages.clear();
        TApplication.browseImages.add("http://cache.carbrand.example/attachment/forum/ride.jpg");
        TApplication.browseIndex = 0;
        // The browse list, index and mode are static, so they are set before the viewer is built.
        ImageBrowseActivity.browseMode = 2;
        ImageBrowseActivity viewer = Robolectric.buildActivity(ImageBrowseActivity.class).setup().get();
        viewer.findViewById(R.id.image_browse_options).performClick();
        // Reset just before the tap so the wait below matches only the save's toast; the tap picks
        // the second item of the options dialog.
        ShadowToast.reset();
        ((LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_items)).getChildAt(1).performClick();
        TestSupport.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));

        // The album heads each group with a yyyy-MM-dd date, so today's date in that format marks
        // the new group.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        MinePhotoActvity album = new MineTab().cell(R.id.gridview_mine_my, 0);
        TestSupport.waitFor(() -> MineRecentlyTest.shows(album.findViewById(R.id.listview_app), today));
        assertTrue(MineRecentlyTest.shows(album.getWindow().getDecorView(), today));
        ListView days = ((PullToRefreshListView) album.findViewById(R.id.listview_app)).getRefreshableView();
        // The pull-to-refresh list wraps its adapter to add header views, so rows are counted on
        // the wrapped adapter; a count of 1 means a single day group.
        ListAdapter rows = ((HeaderViewListAdapter) days.getAdapter()).getWrappedAdapter();
        assertEquals(1, rows.getCount());
        GridView pictures = (GridView) rows.getView(0, null, days).findViewById(R.id.gridview_mine_photo);
        View picture = pictures.getAdapter().getView(0, null, pictures).findViewById(R.id.img_mine_photo);
        assertEquals("http://cache.photos.example/attachment/forum/ride.jpg", picture.getTag());
    }
}

/*
 * Checks the "my shares" screen, opened from position 2 of the mine tab's gridview_mine_my. setUp
 * seeds one share row for the logged-in user. sharedArticles polls the screen's pager until one
 * page's list holds data rows. Tests render rows with the adapter's getView, click them, and check
 * the started intent, the toast, and the store.
 */
package com.quavalia.bydfans.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.TestSupport;
import com.quavalia.bydfans.api.AccountApi;
import com.quavalia.bydfans.commentbase.model.UserInfoBean;
import com.quavalia.bydfans.dicar.activity.NewsDetailActivity;
import com.quavalia.bydfans.mine.activity.my.MineShareActivity;
import com.quavalia.bydfans.view.pullview.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** My shares: a shared article is listed with its comment, can be deleted, and opens its page. */
@RunWith(RobolectricTestRunner.class)
public class MineShareTest {
    /**
     * This is the logged-in user that owns the seeded share; the tests compare the shown name with
     * its user name.
     */
    private UserInfoBean user;

    @Before
    public void setUp() throws Exception {
        TestSupport.backend();
        user = TestSupport.login();
        // The seeded share is keyed by tid "s-1", which the delete test looks up. Its atid "12" is
        // the id that a tap is expected to pass on.
        TestSupport.db().insert("transpond", new JSONObject().put("uid", user.getUserId()).put("username", user.getUserName())
                .put("idtype", "aid").put("atid", "12").put("tid", "s-1").put("describe", "值得一看").put("title", "新车上市")
                .put("dateline", "1700000000").put("pic", "").put("detailUrl", "").put("headIco", ""));
    }

    /** The list of the shown page (shared articles): the one of the pager's pages whose list fills. */
    private static ListView sharedArticles(MineShareActivity shares) {
        ViewGroup pager = shares.findViewById(R.id.viewpager_collect);
        // A one-element array lets the lambda record its result, since a lambda cannot assign a
        // local variable.
        ListView[] found = new ListView[1];
        TestSupport.waitFor(() -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                View page = pager.getChildAt(i).findViewById(R.id.listview_collect);
                // Only pages whose list view is a PullToRefreshListView are checked, and the inner
                // ListView is unwrapped from them.
                if (page instanceof PullToRefreshListView) {
                    ListView candidate = ((PullToRefreshListView) page).getRefreshableView();
                    // A list counts once its adapter has more items than headers plus footers,
                    // meaning at least one real row. If more than one page qualifies, the last in
                    // child order wins.
                    if (candidate.getAdapter().getCount() > candidate.getHeaderViewsCount() + candidate.getFooterViewsCount()) found[0] = candidate;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void sharedArticleIsListedAndDeleted() {
        MineShareActivity shares = new MineTab().cell(R.id.gridview_mine_my, 2);
        ListView list = sharedArticles(shares);
        // The first data row sits at an index equal to the header count.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("值得一看", ((TextView) row.findViewById(R.id.txt_content)).getText().toString());
        assertEquals(user.getUserName(), ((TextView) row.findViewById(R.id.txt_name)).getText().toString());

        // tapping it opens the shared article
        list.performItemClick(row, list.getHeaderViewsCount(), 0);
        android.content.Intent opened = org.robolectric.Shadows.shadowOf(shares).getNextStartedActivity();
        // The tap passes a HomeNewsBean whose id is the seed's atid.
        assertEquals("12", ((com.quavalia.bydfans.commentbase.model.HomeNewsBean) opened.getSerializableExtra("homeNewsBean")).getId());

        row.findViewById(R.id.txt_delete).performClick();
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
        // Deletion removes the stored row, so the lookup by tid finds nothing.
        assertNull(TestSupport.db().first("transpond", "tid", "s-1"));
    }

    @Test
    public void sharedRowShowsMyPicture() throws Exception {
        // The picture URL is set on the stored user under the backend's base address. Logging in
        // again makes the change take effect before the screen opens.
        TestSupport.db().first("user", "id", user.getUserId()).put("ofUserImage", TestSupport.backend() + "/img/me.png");
        TestSupport.login(user.getUserName(), "secret1");
        ListView list = sharedArticles(new MineTab().cell(R.id.gridview_mine_my, 2));
        ImageView avatar = list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.img_head_icon);
        // The cast assumes the avatar's drawable is a BitmapDrawable; its width is polled until
        // the loaded picture replaces the default.
        TestSupport.waitFor(() -> ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == 160);// the picture, not the 32px default
    }

    @Test
    public void anArticleSharedToAFriendOpensItsPage() throws Exception {
        // the share that a chat records when an article's card goes to a friend (ChatActivity's ShareRequest)
        Object aid = TestSupport.db().first("news", "title", "A road trip along the coast").get("id");
        // The share is made through the API as a chat would make it, and the call expects the
        // status string "10000".
        assertEquals("10000", new AccountApi().addTranspond("aid", aid.toString(), "分享到迪讯", "").getStatus());
        MineShareActivity shares = new MineTab().cell(R.id.gridview_mine_my, 2);
        ListView list = sharedArticles(shares);
        int at = list.getHeaderViewsCount() + 1;// after the share of setUp
        list.performItemClick(list.getAdapter().getView(at, null, list), at, 0);

        // The started intent is built into the article page, so its web content can be inspected.
        NewsDetailActivity page = Robolectric.buildActivity(NewsDetailActivity.class, shadowOf(shares).getNextStartedActivity()).setup().get();
        // The WebView shown by the flipper reports the last URL it loaded.
        String url = shadowOf((WebView) ((ViewFlipper) page.findViewById(R.id.viewFlipperWebView)).getCurrentView()).getLastLoadedUrl();
        // The page is fetched again through TestSupport.page and must carry the article's title
        // heading. The URL is the failure message.
        assertTrue(url, TestSupport.page(url).contains("<h1>A road trip along the coast</h1>"));
    }
}

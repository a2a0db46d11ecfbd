/*
 * Tests PhotoSelectActivity, which picks from an album passed in as a serializable extra, and
 * MyPhotoSelectActivity, which lists my pictures from the backend. setUp logs in and builds a
 * picker over a two-photo album with a limit of one. The second test replaces that picker with one
 * over real files and a limit of two. Each test ticks grid checkboxes, taps send, waits for the
 * screen to finish and reads the result intent. When several photos are chosen, the returned paths
 * are joined by commas.
 */
package com.quavalia.bydfans.xmpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.CheckBox;
import android.widget.GridView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.TestSupport;
import com.quavalia.bydfans.commentbase.model.PhotoAlbumBean;
import com.quavalia.bydfans.commentbase.model.PhotoBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.xmpp.activity.MyPhotoSelectActivity;
import com.quavalia.bydfans.xmpp.activity.PhotoSelectActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** The photo pickers: a ticked photo (from the album or from my uploads) is handed back. */
@RunWith(RobolectricTestRunner.class)
public class PhotoPickerTest {

    /**
     * Built in setUp and replaced in the second test; box always reads the current one.
     */
    private PhotoSelectActivity picker;
    /**
     * Logged-in user; its id owns the server picture in the last test.
     */
    private com.quavalia.bydfans.commentbase.model.UserInfoBean me;

    @Before
    public void setUp() {
        TestSupport.backend();
        me = TestSupport.login();
        PhotoAlbumBean album = new PhotoAlbumBean();
        album.setName("Camera");
        ArrayList<PhotoBean> photos = new ArrayList<PhotoBean>();
        for (int i = 0; i < 2; i++) {
            PhotoBean photo = new PhotoBean();
            photo.setPhotoId(i);
            // The test writes no file at these paths; for them only the returned name is checked.
            photo.setPhotoPath("/sdcard/DCIM/p" + i + ".jpg");
            photos.add(photo);
        }
        album.setPhotos(photos);
        Intent intent = new Intent(TApplication.appContext, PhotoSelectActivity.class);
        intent.putExtra(TApplication.appContext.getString(R.string.intent_key_serializable), album);
        // A limit of one, so a second tick is refused with a toast.
        intent.putExtra(TApplication.appContext.getString(R.string.intent_key_max_counts), 1);
        picker = Robolectric.buildActivity(PhotoSelectActivity.class, intent).setup().get();
    }

    @After
    public void tearDown() {
        TestSupport.idle(); // the grid's thumbnail loads land in this test, not in the next one's setup
    }

    /**
     * Inflates a fresh grid row (null convertView) and returns its checkbox; clicking it is how
     * the tests tick the photo at that position.
     */
    private CheckBox box(int position) {
        GridView grid = (GridView) picker.findViewById(R.id.activity_photoselect_gridview);
        return (CheckBox) grid.getAdapter().getView(position, null, grid).findViewById(R.id.item_photoselect_cbox_select);
    }

    @Test
    public void theTickedPhotoIsHandedBack() {
        // Nothing is ticked yet, so send starts disabled, and the first tick enables it.
        assertFalse(picker.findViewById(R.id.btn_send).isEnabled());
        box(1).performClick();
        assertTrue(picker.findViewById(R.id.btn_send).isEnabled());
        // the limit is one photo
        box(0).performClick();
        // The expected toast is hint_send_image_max formatted with the limit, 1.
        assertEquals(String.format(picker.getString(R.string.hint_send_image_max), 1),
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        picker.findViewById(R.id.btn_send).performClick();
        TestSupport.waitFor(picker::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // a scaled copy of the photo
        assertTrue(shadowOf(picker).getResultIntent().getStringExtra(picker.getString(R.string.intent_key_image_path)).endsWith("/p1.jpg"));
    }

    @Test
    public void twoPhotosOfOneNameFromTwoFoldersAreBothHandedBack() throws Exception {
        PhotoAlbumBean album = new PhotoAlbumBean();
        album.setName("Camera");
        ArrayList<PhotoBean> photos = new ArrayList<PhotoBean>();
        for (int i = 0; i < 2; i++) {
            // Both files are named spot.jpg but sit in folder0 and folder1, so they differ only by
            // folder and by width.
            File photo = new File(TApplication.appContext.getCacheDir(), "folder" + i + "/spot.jpg");
            photo.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(photo)) {
                // Width 40 + 10*i gives 40 for the first photo and 50 for the second, a mark that
                // tells the returned copies apart.
                Bitmap.createBitmap(40 + 10 * i, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
            }
            PhotoBean bean = new PhotoBean();
            bean.setPhotoId(i);
            bean.setPhotoPath(photo.getPath());
            photos.add(bean);
        }
        album.setPhotos(photos);
        Intent intent = new Intent(TApplication.appContext, PhotoSelectActivity.class);
        intent.putExtra(TApplication.appContext.getString(R.string.intent_key_serializable), album);
        // A limit of two, so both ticks are accepted.
        intent.putExtra(TApplication.appContext.getString(R.string.intent_key_max_counts), 2);
        picker = Robolectric.buildActivity(PhotoSelectActivity.class, intent).setup().get();
        box(0).performClick();
        box(1).performClick();
        picker.findViewById(R.id.btn_send).performClick();
        TestSupport.waitFor(picker::isFinishing);

        // each sent copy is its own photo: 40 and 50 pixels wide
        String[] sent = shadowOf(picker).getResultIntent().getStringExtra(picker.getString(R.string.intent_key_image_path)).split(",");
        // Two paths come back; sent[0] must be 40 wide and sent[1] 50, matching the order the
        // photos were ticked.
        assertEquals(2, sent.length);
        for (int i = 0; i < 2; i++) {
            BitmapFactory.Options size = new BitmapFactory.Options();
            // Only the bounds are decoded: outWidth is filled without building a bitmap.
            size.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(sent[i], size);
            assertEquals(40 + 10 * i, size.outWidth);
        }
    }

    @Test
    public void myUploadedPhotosArePickedFromTheServer() throws Exception {
        // The uid ties this picture row to the logged-in user, so it shows in my list.
        TestSupport.db().insert("picture", new org.json.JSONObject().put("uid", me.getUserId())
                .put("date", "2026-12-01").put("url", TestSupport.backend() + "/ride.jpg")); // no outside host
        MyPhotoSelectActivity mine = Robolectric.buildActivity(MyPhotoSelectActivity.class).setup().get();
        GridView grid = (GridView) mine.findViewById(R.id.activity_photoselect_gridview);
        // The grid fills from the server later; one row is expected for the one inserted picture.
        TestSupport.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
        mine.findViewById(R.id.btn_send).performClick(); // nothing ticked: the button is off
        assertFalse(mine.isFinishing());
        ((CheckBox) grid.getAdapter().getView(0, null, grid).findViewById(R.id.item_photoselect_cbox_select)).performClick();
        ((android.widget.EditText) mine.findViewById(R.id.edit_message)).setText("From the ride");
        mine.findViewById(R.id.btn_send).performClick();
        TestSupport.waitFor(mine::isFinishing);
        Intent result = shadowOf(mine).getResultIntent();
        // The typed text comes back under intent_key_content, and the picked picture's URL under
        // intent_key_image_path.
        assertEquals("From the ride", result.getStringExtra(mine.getString(R.string.intent_key_content)));
        assertTrue(result.getStringExtra(mine.getString(R.string.intent_key_image_path)).contains("ride.jpg"));
    }
}

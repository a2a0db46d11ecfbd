/*
 * Registers a content provider under the media authority that answers image queries with three
 * fixed rows. The test then checks that PhotoAlbumActivity groups those rows into folders with
 * counts, and that opening a folder starts PhotoSelectActivity with the maximum set beforehand.
 */
package com.quavalia.bydfans.commentbase;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.widget.GridView;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.TestSupport;
import com.quavalia.bydfans.commentbase.activity.PhotoAlbumActivity;
import com.quavalia.bydfans.xmpp.activity.PhotoSelectActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The photo album lists the phone's pictures by folder and opens one folder for picking. */
@RunWith(RobolectricTestRunner.class)
public class PhotoAlbumTest {

    /** The device's media store, holding three pictures in two folders. */
    public static class Pictures extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Any URI whose path does not end in /images/media gets null.
            if (!uri.getPath().endsWith("/images/media")) {
                return null;
            }
            // The rows have three values, so addRow throws unless the activity's projection has
            // exactly three columns. The values are placed by position as a number, a file path
            // and a folder name.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Two pictures in Camera and one in Club, so the album should show two folders: Camera
            // with 2 and Club with 1.
            cursor.addRow(new Object[]{3, "/sdcard/DCIM/Camera/c.jpg", "Camera"});
            cursor.addRow(new Object[]{2, "/sdcard/Pictures/Club/b.jpg", "Club"});
            cursor.addRow(new Object[]{1, "/sdcard/DCIM/Camera/a.jpg", "Camera"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() {
        TestSupport.backend();
        // media is the authority the platform's MediaStore URIs use, so the activity's image
        // queries reach Pictures.
        Robolectric.setupContentProvider(Pictures.class, "media");
    }

    @Test
    public void foldersAreListedAndOneOpensForPicking() {
        // Set before the activity is built. The test expects the same 6 in the picker intent's
        // max-count extra.
        PhotoAlbumActivity.defaultMaxCount = 6;
        PhotoAlbumActivity album = Robolectric.buildActivity(PhotoAlbumActivity.class).setup().get();
        GridView grid = album.findViewById(R.id.gv_photo_album);
        // Folders load asynchronously; the wait ends once the adapter exists and holds two
        // entries.
        TestSupport.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        assertEquals("Camera ( 2 )",
                ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.item_photoalbum_txt_name)).getText().toString());
        assertEquals("Club ( 1 )",
                ((TextView) grid.getAdapter().getView(1, null, grid).findViewById(R.id.item_photoalbum_txt_name)).getText().toString());

        // Position 0 is the Camera folder, per the label checked above.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Intent pick = shadowOf(album).getNextStartedActivity();
        assertEquals(PhotoSelectActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals(6, pick.getIntExtra(album.getString(R.string.intent_key_max_counts), 0));
    }
}

/*
 * Checks the picture browser against the static image list in TApplication. setUp fills
 * browseImages with three paths and sets browseIndex to 1. The page label shows position plus one
 * over the list size, swiping updates it, and Close finishes the screen.
 */
package com.quavalia.bydfans.xmpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.TestSupport;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.xmpp.activity.ImageBrowseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Browsing the pictures of a chat: the page count follows the swipes, Close leaves. */
@RunWith(RobolectricTestRunner.class)
public class ImageBrowseTest {

    @Before
    public void setUp() {
        TestSupport.backend();
        TestSupport.login();
        // Cleared first because browseImages is static and can keep paths from earlier tests.
        TApplication.browseImages.clear();
        TApplication.browseImages.addAll(Arrays.asList("/sdcard/BYDFans/file/a.jpg", "/sdcard/BYDFans/file/b.jpg", "/sdcard/BYDFans/file/c.jpg"));
        TApplication.browseIndex = 1;
    }

    @Test
    public void thePageCountFollowsTheSwipesAndCloseLeaves() {
        ImageBrowseActivity browser = Robolectric.buildActivity(ImageBrowseActivity.class).setup().get();
        TextView page = (TextView) browser.findViewById(R.id.image_browse_page);
        // Index 1 of three images gives "2 / 3".
        assertEquals("2 / 3", page.getText().toString());

        ((ViewPager) browser.findViewById(R.id.image_browse_pager)).setCurrentItem(2);
        // Item 2 is the last image, and its label is expected right after setCurrentItem, without
        // waiting.
        assertEquals("3 / 3", page.getText().toString());

        browser.findViewById(R.id.image_browse_close).performClick();
        assertTrue(browser.isFinishing());
    }
}

/*
 * Starts the test backend, then asks a ListImageLoader to load a relative "img/..." path and waits
 * for its callback to deliver a bitmap. The bitmap must differ from the loader's placeholder. The
 * nanoTime suffix gives each run a name that has not been asked for before.
 */
package com.quavalia.bydfans.util;

import static org.junit.Assert.assertNotSame;

import android.app.Activity;
import android.graphics.Bitmap;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.TestSupport;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A picture given as an attachment path (not a URL) is downloaded from the backend setting's server. */
@RunWith(RobolectricTestRunner.class)
public class ImageHostTest {

    @Test
    public void anAttachmentPathLoadsFromTheBackend() {
        TestSupport.backend();
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        ListImageLoader loader = new ListImageLoader(1, R.drawable.advertisement);
        AtomicReference<Bitmap> loaded = new AtomicReference<>();
        loader.loadImage(screen, null, 0, "img/face" + System.nanoTime() + ".png", 0, null,
                (position, bitmap, url) -> loaded.set(bitmap));
        TestSupport.waitFor(() -> loaded.get() != null);
        // assertNotSame compares identity; getting the placeholder object back would mean no
        // downloaded bitmap replaced it.
        assertNotSame(loader.placeholder, loaded.get());
    }
}

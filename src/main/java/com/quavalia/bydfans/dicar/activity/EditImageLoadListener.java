/*
 * Receives the image loader's result and puts the bitmap into the edit screen's image view; a null
 * bitmap leaves the view unchanged, and position and URL are unused.
 */
package com.quavalia.bydfans.dicar.activity;

import android.graphics.Bitmap;

import com.quavalia.bydfans.util.ImageLoader;

/**
 * Shows the loaded bitmap in the edit image view.
 */
class EditImageLoadListener implements ImageLoader.ImageLoadListener {

    final EidtPicActivity activity;

    EditImageLoadListener(EidtPicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void imageLoaded(int position, Bitmap bitmap, String imageUrl) {
        if (bitmap != null) {
            activity.editImage.setImageBitmap(bitmap);
        }
    }
}

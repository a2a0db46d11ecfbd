/*
 * Image-load callback that puts the loaded bitmap into LiverInfoActivity's liverIcon. A null
 * bitmap leaves the current icon in place.
 */
package com.quavalia.bydfans.home.functions.onlive.activity;

import android.graphics.Bitmap;

import com.quavalia.bydfans.util.ImageLoader;

class ImageLoadedListener implements ImageLoader.ImageLoadListener {
    final LiverInfoActivity activity;

    ImageLoadedListener(LiverInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void imageLoaded(int i, Bitmap bitmap, String s) {
        if (bitmap != null) {
            activity.liverIcon.setImageBitmap(bitmap);
        }
    }
}

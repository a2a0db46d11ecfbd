/*
 * Image-load callback that puts a loaded splash picture into LoadingActivity's adImage view.
 */
package com.quavalia.bydfans.commentbase.activity;

import android.graphics.Bitmap;

import com.quavalia.bydfans.util.ImageLoader;

/**
 * 开屏监听
 */
class LoadingImageListener implements ImageLoader.ImageLoadListener {

    final LoadingActivity activity;

    LoadingImageListener(final LoadingActivity activity){
        this.activity = activity;
    }

    @Override
    public void imageLoaded(final int index, final Bitmap bitmap, final String imageUrl) {
        // A null bitmap means nothing loaded, and the view keeps whatever image it already had.
        if (bitmap != null){
            this.activity.adImage.setImageBitmap(bitmap);
        }
    }

}

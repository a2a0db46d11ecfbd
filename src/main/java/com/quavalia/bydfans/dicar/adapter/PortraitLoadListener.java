/*
 * Callback for the current user's portrait load. It stores the bitmap in
 * QaChatAdapter.ownPortrait, which loadPortrait reuses for later own-message rows instead of
 * loading again.
 */
package com.quavalia.bydfans.dicar.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.quavalia.bydfans.util.ImageLoader;

class PortraitLoadListener implements ImageLoader.ImageLoadListener {

    final QaChatAdapter adapter;
    final ImageView imageView;

    PortraitLoadListener(QaChatAdapter adapter, ImageView itemPortrait) {
        this.adapter = adapter;
        this.imageView = itemPortrait;
    }

    @Override
    public void imageLoaded(int index, Bitmap image, String url) {
        adapter.ownPortrait = image;
        imageView.setImageBitmap(image);
    }
}

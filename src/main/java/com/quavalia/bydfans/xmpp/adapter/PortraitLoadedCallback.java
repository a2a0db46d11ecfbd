/*
 * Receives the user's own portrait from ImageLoader, keeps it in ChatAdapter.cachedSelfPortrait
 * and shows it in the given ImageView.
 */
package com.quavalia.bydfans.xmpp.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.quavalia.bydfans.util.ImageLoader;

class PortraitLoadedCallback implements ImageLoader.ImageLoadListener {
    final ChatAdapter adapter;

    final ImageView imageView;

    PortraitLoadedCallback(ChatAdapter adapter, ImageView imageView) {
        this.adapter = adapter;
        this.imageView = imageView;
    }

    @Override
    public void imageLoaded(int index, Bitmap bitmap, String url) {
        // A null bitmap is stored and set as it is.
        adapter.cachedSelfPortrait = bitmap;
        imageView.setImageBitmap(bitmap);
    }
}

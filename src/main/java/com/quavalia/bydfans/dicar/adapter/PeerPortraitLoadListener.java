package com.quavalia.bydfans.dicar.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.quavalia.bydfans.util.ImageLoader;

class PeerPortraitLoadListener implements ImageLoader.ImageLoadListener {

    final QaChatAdapter adapter;
    final ImageView imageView;

    PeerPortraitLoadListener(QaChatAdapter adapter, ImageView itemPortrait) {
        this.adapter = adapter;
        this.imageView = itemPortrait;
    }

    @Override
    public void imageLoaded(int index, Bitmap image, String url) {
        // Stores the bitmap in the one-slot peer cache that is matched against portraitUrl; the
        // latest callback wins.
        adapter.peerPortrait = image;
        imageView.setImageBitmap(image);
    }
}

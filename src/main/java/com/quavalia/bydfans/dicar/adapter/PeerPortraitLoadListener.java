package com.quavalia.bydfans.dicar.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.quavalia.bydfans.util.ImageLoader;

class PeerPortraitLoadListener implements ImageLoader.ImageLoadListener {

    final QaChatAdapter adapter;
    final ImageView imageView;
    final String portraitUrl;

    PeerPortraitLoadListener(QaChatAdapter adapter, ImageView itemPortrait, String portraitUrl) {
        this.adapter = adapter;
        this.imageView = itemPortrait;
        this.portraitUrl = portraitUrl;
    }

    @Override
    public void imageLoaded(int index, Bitmap image, String url) {
        // Stores the bitmap, with the URL it was asked for, in the one-slot peer cache that is
        // matched against portraitUrl; the latest callback wins.
        adapter.peerPortrait = image;
        adapter.portraitUrl = portraitUrl;
        imageView.setImageBitmap(image);
    }
}

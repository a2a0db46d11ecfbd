package com.quavalia.bydfans.commentbase.base;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.quavalia.bydfans.util.ImageLoader;

class ImageListener implements ImageLoader.ImageLoadListener {
    final ViewHolder holder;
    final ImageView imageView;

    ImageListener(ViewHolder holder, ImageView view) {
        this.holder = holder;
        this.imageView = view;
    }

    /**
     * Ignores tag: any non-null image is set, even if the holder now shows another position.
     */
    @Override
    public void imageLoaded(int tag, Bitmap image, String url) {
        if (image != null) {
            imageView.setImageBitmap(image);
        }
    }
}

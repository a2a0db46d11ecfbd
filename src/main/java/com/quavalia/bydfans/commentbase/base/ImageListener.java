/*
 * Load callback used by ViewHolder.setImageUrlCached: it sets a delivered bitmap only when the
 * bitmap is non-null and its tag equals holder.position at delivery, so a row reused for another
 * position keeps its new image.
 */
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

    @Override
    public void imageLoaded(int tag, Bitmap image, String url) {
        if (image != null && tag == holder.position) {
            imageView.setImageBitmap(image);
        }
    }
}

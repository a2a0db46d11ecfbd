/*
 * Puts a downloaded banner bitmap into its ImageView when loading finishes, but only if the view's
 * tag still equals the URL this callback was made for.
 */
package com.quavalia.bydfans.view;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.quavalia.bydfans.util.ImageLoader;

class AdvertisementImageCallback implements ImageLoader.ImageLoadListener {
    final AdvertisementView.AdvertisementAdapter adapter;
    final String url;
    final ImageView imageView;

    AdvertisementImageCallback(AdvertisementView.AdvertisementAdapter adapter, String url, ImageView imageView) {
        this.adapter = adapter;
        this.url = url;
        this.imageView = imageView;
    }

    @Override
    public void imageLoaded(int index, Bitmap bitmap, String url) {
        // A tag that no longer matches, such as after the view was given another URL, drops the
        // late bitmap; a null bitmap leaves the current image as it is.
        if (bitmap != null && this.url.equals(imageView.getTag())) {
            imageView.setImageBitmap(bitmap);
        }
    }
}

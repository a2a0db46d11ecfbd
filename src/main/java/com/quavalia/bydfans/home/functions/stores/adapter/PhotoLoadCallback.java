/*
 * Receives a loaded pager photo and sets it only if the ImageView's tag still equals the URL
 * requested, so a view since tagged with another URL does not get a stale image.
 */
package com.quavalia.bydfans.home.functions.stores.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.quavalia.bydfans.util.ImageLoader;

class PhotoLoadCallback implements ImageLoader.ImageLoadListener {
    PhotoLoadCallback(StoreDetailPhotoAdapter adapter, String url, ImageView image) {
        this.adapter = adapter;
        this.url = url;
        this.imageView = image;
    }

    final StoreDetailPhotoAdapter adapter;

    final String url;

    final ImageView imageView;

    @Override
    public void imageLoaded(int position, Bitmap bitmap, String imageUrl) {
        if (bitmap != null && url.equals(imageView.getTag())) {
            imageView.setImageBitmap(bitmap);
        }
    }

}

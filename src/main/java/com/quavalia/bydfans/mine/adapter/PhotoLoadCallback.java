/*
 * Applies a finished grid image load to a cell only if the cell's tag still equals the URL it was
 * requested for.
 */
package com.quavalia.bydfans.mine.adapter;

import android.graphics.Bitmap;

import com.quavalia.bydfans.util.ImageLoader;

class PhotoLoadCallback implements ImageLoader.ImageLoadListener {
    final PhotoGridAdapter adapter;
    final String url;
    final PhotoGridAdapter.ViewHolder holder;

    PhotoLoadCallback(PhotoGridAdapter adapter, String url, PhotoGridAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.url = url;
        this.holder = holder;
    }

    @Override
    public void imageLoaded(int index, Bitmap bitmap, String url) {
        // This compares the URL captured at request time, not the parameter, so a recycled cell
        // now tagged with another URL is left alone.
        if (bitmap != null && this.url.equals(holder.imageView.getTag())) {
            holder.imageView.setImageBitmap(bitmap);
        }
    }
}

/*
 * Takes a thumbnail that ThumbnailLoader produced for one grid cell of AsyncPhotoSelectAdapter,
 * puts it into that cell's ImageView and asks the adapter to redraw the grid.
 */
package com.quavalia.bydfans.xmpp.adapter;

import android.graphics.Bitmap;

import com.quavalia.bydfans.xmpp.manager.ThumbnailLoader;

class AsyncImageLoadedCallback implements ThumbnailLoader.ThumbnailCallback {
    final AsyncPhotoSelectAdapter adapter;

    final AsyncPhotoSelectAdapter.AsyncViewHolder holder;

    AsyncImageLoadedCallback(AsyncPhotoSelectAdapter adapter, AsyncPhotoSelectAdapter.AsyncViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onThumbnailLoaded(int position, Bitmap thumbnail, int originalIndex) {
        if (thumbnail != null) {
            holder.imageView.setImageBitmap(thumbnail);
        }
        // Runs even when the bitmap is null, so the grid redraws either way.
        adapter.notifyDataSetChanged();
    }
}

/*
 * Puts a loaded image into the single-image view of a ChatAdapter row holder.
 */
package com.quavalia.bydfans.xmpp.adapter;

import android.graphics.Bitmap;

import com.quavalia.bydfans.util.ImageLoader;

class ThumbnailLoadedCallback implements ImageLoader.ImageLoadListener {
    final ChatAdapter adapter;

    final ChatAdapter.ViewHolder target;

    ThumbnailLoadedCallback(ChatAdapter adapter, ChatAdapter.ViewHolder target) {
        this.adapter = adapter;
        this.target = target;
    }

    @Override
    public void imageLoaded(int index, Bitmap bitmap, String url) {
        // A null result is skipped, so the view keeps what it showed; the index and url are not
        // used.
        if (bitmap != null) {
            target.singleImageView.setImageBitmap(bitmap);
        }
    }
}

/*
 * Receives a portrait once it has loaded and puts it into the holder's head image; a null bitmap
 * leaves the default portrait that getView set.
 */
package com.quavalia.bydfans.home.functions.onlive.adapter;

import android.graphics.Bitmap;

import com.quavalia.bydfans.util.ImageLoader;

class CommentImageLoadListener implements ImageLoader.ImageLoadListener {

    final LiveCommentAdapter adapter;
    final LiveCommentAdapter.CommentViewHolder holder;

    CommentImageLoadListener(LiveCommentAdapter adapter, LiveCommentAdapter.CommentViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void imageLoaded(int tag, Bitmap bitmap, String imageUrl) {
        if (bitmap != null) {
            holder.headImage.setImageBitmap(bitmap);
        }
    }
}

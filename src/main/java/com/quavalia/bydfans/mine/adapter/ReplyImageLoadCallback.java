/*
 * Sets a loaded portrait on a reply row's head view, matching by position rather than by URL.
 */
package com.quavalia.bydfans.mine.adapter;

import android.graphics.Bitmap;

import com.quavalia.bydfans.util.ImageLoader;

class ReplyImageLoadCallback implements ImageLoader.ImageLoadListener {
    final ForumReplyAdapter adapter;
    final int position;
    final ForumReplyAdapter.ViewHolder holder;

    ReplyImageLoadCallback(ForumReplyAdapter adapter, int position, ForumReplyAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void imageLoaded(int index, Bitmap bitmap, String imageUrl) {
        // The index the loader reports must equal the position captured at bind time, and a result
        // for any other position is ignored.
        if (bitmap != null && position == index) {
            holder.headView.setImageBitmap(bitmap);
        }
    }
}

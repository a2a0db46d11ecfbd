/*
 * Sets a loaded image on a comment row's replied-article head when that view's tag still equals
 * the URL the loader reports.
 */
package com.quavalia.bydfans.mine.adapter;

import android.graphics.Bitmap;

import com.quavalia.bydfans.util.ImageLoader;

class ReplyUploaderLoadCallback implements ImageLoader.ImageLoadListener {
    final ForumReplyAdapter adapter;
    final ForumReplyAdapter.ViewHolder holder;

    ReplyUploaderLoadCallback(ForumReplyAdapter adapter, ForumReplyAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void imageLoaded(int index, Bitmap bitmap, String imageUrl) {
        if (bitmap != null) {
            // The tag holds the pic value set in getView. A mismatch means the row was rebound,
            // and the bitmap is dropped.
            if (holder.uploaderHeadView.getTag().toString().equals(imageUrl)) {
                holder.uploaderHeadView.setImageBitmap(bitmap);
            }
        }
    }
}

/*
 * Sets a loaded avatar on a comment row's head view when the view's tag still equals the URL the
 * loader reports.
 */
package com.quavalia.bydfans.mine.adapter;

import android.graphics.Bitmap;

import com.quavalia.bydfans.util.ImageLoader;

class ReplyHeadLoadCallback implements ImageLoader.ImageLoadListener {
    final ForumReplyAdapter adapter;
    final ForumReplyAdapter.ViewHolder holder;

    ReplyHeadLoadCallback(ForumReplyAdapter adapter, ForumReplyAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void imageLoaded(int index, Bitmap bitmap, String imageUrl) {
        if (bitmap != null) {
            // A mismatch means the recycled row now shows another avatar, so the bitmap is
            // dropped.
            if (holder.headView.getTag().toString().equals(imageUrl)) {
                holder.headView.setImageBitmap(bitmap);
            }
        }
    }
}

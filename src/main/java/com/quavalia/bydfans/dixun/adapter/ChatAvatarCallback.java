/*
 * Delivers a loaded avatar to one recycled chat row, and lets only the newest request for that
 * row's icon view apply its bitmap.
 */
package com.quavalia.bydfans.dixun.adapter;

import android.graphics.Bitmap;

import com.quavalia.bydfans.util.ImageLoader;

class ChatAvatarCallback implements ImageLoader.ImageLoadListener {

    final ChatListAdapter adapter;

    final ChatListAdapter.ChatViewHolder holder;

    ChatAvatarCallback(ChatListAdapter adapter, ChatListAdapter.ChatViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
        // Tagging the view with this callback lets a newer callback for the same recycled view
        // take over, so this one's result is then ignored.
        holder.iconView.setTag(this);
    }

    @Override
    public void imageLoaded(int position, Bitmap bitmap, String url) {
        if (bitmap != null && holder.iconView.getTag() == this) {
            holder.iconView.setImageBitmap(bitmap);
            adapter.notifyDataSetChanged();
        }
    }

}

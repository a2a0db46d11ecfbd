/*
 * Applies an avatar bitmap to a content search row only while that row's view is still tagged with
 * the portrait URL the request was made for.
 */
package com.quavalia.bydfans.dixun.adapter;

import android.graphics.Bitmap;

import com.quavalia.bydfans.util.ImageLoader;
import com.quavalia.bydfans.xmpp.bean.ChatShowBean;

class ContentAvatarCallback implements ImageLoader.ImageLoadListener {

    final ContentSearchAdapter adapter;
    final ChatShowBean item;
    final ContentSearchAdapter.ContentViewHolder holder;

    ContentAvatarCallback(ContentSearchAdapter adapter, ChatShowBean item,
                          ContentSearchAdapter.ContentViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void imageLoaded(int position, Bitmap bitmap, String text) {
        // A recycled view gets a new portrait tag in getView, so a late result for an earlier item
        // fails this equals check and is dropped.
        if (bitmap != null && item.getPortrait().equals(this.holder.avatarView.getTag())) {
            this.holder.avatarView.setImageBitmap(bitmap);
        }
    }
}

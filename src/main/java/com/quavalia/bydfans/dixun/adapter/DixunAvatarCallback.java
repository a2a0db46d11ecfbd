/*
 * Sets a contact search row's avatar only if the row's view is still tagged with the portrait URL
 * this contact was requested with.
 */
package com.quavalia.bydfans.dixun.adapter;

import android.graphics.Bitmap;

import com.quavalia.bydfans.dixun.bean.ContactBean;
import com.quavalia.bydfans.util.ImageLoader;

class DixunAvatarCallback implements ImageLoader.ImageLoadListener {

    final DixunSearchAdapter adapter;
    final ContactBean item;
    final DixunSearchAdapter.DixunViewHolder holder;

    DixunAvatarCallback(DixunSearchAdapter adapter, ContactBean item,
                        DixunSearchAdapter.DixunViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void imageLoaded(int position, Bitmap bitmap, String text) {
        // After recycling, the tag holds another contact's portrait, so the equals check fails and
        // the stale bitmap is skipped.
        if (bitmap != null && item.getPortrait().equals(this.holder.avatarView.getTag())) {
            this.holder.avatarView.setImageBitmap(bitmap);
        }
    }

}

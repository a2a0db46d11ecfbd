/*
 * Applies an avatar to a people search row only while the view's tag still equals the image URL
 * captured in keyword when the request was made.
 */
package com.quavalia.bydfans.dixun.adapter;

import android.graphics.Bitmap;

import com.quavalia.bydfans.util.ImageLoader;

class PeopleAvatarCallback implements ImageLoader.ImageLoadListener {

    final PeopleSearchAdapter adapter;

    final String keyword;

    final PeopleSearchAdapter.PeopleViewHolder holder;

    PeopleAvatarCallback(PeopleSearchAdapter adapter, String keyword,
                         PeopleSearchAdapter.PeopleViewHolder holder) {
        this.adapter = adapter;
        this.keyword = keyword;
        this.holder = holder;
    }

    @Override
    public void imageLoaded(int position, Bitmap bitmap, String text) {
        // A recycled view is retagged with another URL, so results meant for the old row fail this
        // check.
        if (bitmap != null && this.keyword.equals(this.holder.avatarView.getTag())) {
            this.holder.avatarView.setImageBitmap(bitmap);
        }
    }

}

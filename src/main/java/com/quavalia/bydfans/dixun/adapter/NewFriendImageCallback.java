/*
 * Sets a loaded portrait, unrounded, on the NewFriendAdapter row holder captured at request time;
 * a null bitmap leaves the current image. In both cases it calls notifyDataSetChanged, which
 * rebinds every visible row.
 */
package com.quavalia.bydfans.dixun.adapter;

import android.graphics.Bitmap;

import com.quavalia.bydfans.util.ImageLoader;

class NewFriendImageCallback implements ImageLoader.ImageLoadListener {
    final NewFriendAdapter adapter;

    final NewFriendAdapter.ViewHolder holder;

    NewFriendImageCallback(NewFriendAdapter adapter, NewFriendAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    public void imageLoaded(int position, Bitmap bitmap, String url) {
        if (bitmap != null) {
            this.holder.portrait.setImageBitmap(bitmap);
        }
        adapter.notifyDataSetChanged();
    }
}

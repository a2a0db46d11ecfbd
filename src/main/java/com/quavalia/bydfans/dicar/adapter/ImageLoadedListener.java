/*
 * Callback for an asynchronous avatar load in the member list. It applies the bitmap only when the
 * flag matches the avatar's current tag, so a recycled row now bound to another member keeps its
 * own image. It then asks the adapter to redraw.
 */
package com.quavalia.bydfans.dicar.adapter;

import android.graphics.Bitmap;

import com.quavalia.bydfans.util.ImageLoader;

class ImageLoadedListener implements ImageLoader.ImageLoadListener {
    final MemberListAdapter outerAdapter;
    final MemberListAdapter.MemberViewHolder holder;

    ImageLoadedListener(MemberListAdapter adapter, MemberListAdapter.MemberViewHolder holder) {
        this.outerAdapter = adapter;
        this.holder = holder;
    }

    @Override
    public void imageLoaded(int index, Bitmap b, String flag) {
        if (b != null && flag != null && flag.equals(holder.avatar.getTag())) {
            holder.avatar.setImageBitmap(b);
            outerAdapter.notifyDataSetChanged();
        }
    }
}

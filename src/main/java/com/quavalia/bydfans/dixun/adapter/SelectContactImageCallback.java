/*
 * Puts a loaded portrait into the bound row's ImageView, then asks SelectContactAdapter to redraw
 * the list.
 */
package com.quavalia.bydfans.dixun.adapter;

import android.graphics.Bitmap;

import com.quavalia.bydfans.util.ImageLoader;

class SelectContactImageCallback implements ImageLoader.ImageLoadListener {
    final SelectContactAdapter adapter;
    final SelectContactAdapter.SelectContactViewHolder holder;

    SelectContactImageCallback(SelectContactAdapter adapter, SelectContactAdapter.SelectContactViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void imageLoaded(int position, Bitmap imageBmp, String imageUrl) {
        if (null != imageBmp) {
            holder.portrait.setImageBitmap(imageBmp);
            // Only a non-null bitmap triggers notifyDataSetChanged, which rebinds the rows on
            // screen.
            adapter.notifyDataSetChanged();
        }
    }
}

/*
 * Receives the portrait load result for one OtherContactAdapter row and puts the bitmap into that
 * row's portrait ImageView.
 */
package com.quavalia.bydfans.dixun.adapter;

import android.graphics.Bitmap;

import com.quavalia.bydfans.util.ImageLoader;

class OtherContactImageCallback implements ImageLoader.ImageLoadListener {
    final OtherContactAdapter adapter;
    final OtherContactAdapter.OtherContactViewHolder holder;

    OtherContactImageCallback(OtherContactAdapter adapter, OtherContactAdapter.OtherContactViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void imageLoaded(int position, Bitmap imageBmp, String imageUrl) {
        // A null bitmap leaves the view unchanged, so it keeps whatever placeholder or earlier
        // image it was showing.
        if (null != imageBmp) {
            holder.portrait.setImageBitmap(imageBmp);
        }
    }
}

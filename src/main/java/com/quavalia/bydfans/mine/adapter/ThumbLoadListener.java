package com.quavalia.bydfans.mine.adapter;

import android.graphics.Bitmap;

import com.quavalia.bydfans.util.ImageLoader;

/**
 * The holder is reused when its row is recycled, so the bound position is kept to reject images
 * loaded for an earlier position.
 */
class ThumbLoadListener implements ImageLoader.ImageLoadListener {
    final CollectAdapter adapter;
    final CollectAdapter.ViewHolder holder;
    final int position;

    ThumbLoadListener(CollectAdapter collectAdapter, int i, CollectAdapter.ViewHolder viewHolder) {
        this.adapter = collectAdapter;
        this.position = i;
        this.holder = viewHolder;
    }

    @Override
    public void imageLoaded(int position, Bitmap bitmap, String imageUrl) {
        // ignore images for recycled rows
        if (bitmap != null && position == this.position) {
            this.holder.thumb.setImageBitmap(bitmap);
        }
    }
}

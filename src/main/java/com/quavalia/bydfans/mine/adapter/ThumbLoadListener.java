/*
 * Sets a row's thumbnail when an image load finishes, dropping results for rows whose holder has
 * since been rebound.
 */
package com.quavalia.bydfans.mine.adapter;

import android.graphics.Bitmap;

import java.util.Map;
import java.util.WeakHashMap;

import com.quavalia.bydfans.util.ImageLoader;

class ThumbLoadListener implements ImageLoader.ImageLoadListener {
    final CollectAdapter adapter;
    final CollectAdapter.ViewHolder holder;
    final int position;

    /**
     * Holds the latest position bound to each holder, and its weak keys let dropped holders be
     * collected. For example, a holder bound to 3 and then reused for 12 maps to 12, so the late
     * image for 3 is skipped.
     */
    private static final Map<CollectAdapter.ViewHolder, Integer> BOUND_POSITIONS =
            new WeakHashMap<CollectAdapter.ViewHolder, Integer>();

    ThumbLoadListener(CollectAdapter collectAdapter, int i, CollectAdapter.ViewHolder viewHolder) {
        BOUND_POSITIONS.put(viewHolder, i);
        this.adapter = collectAdapter;
        this.position = i;
        this.holder = viewHolder;
    }

    @Override
    public void imageLoaded(int position, Bitmap bitmap, String imageUrl) {
        // ignore images for recycled rows
        Integer bound = BOUND_POSITIONS.get(this.holder);
        if (bitmap != null && bound != null && bound == this.position) {
            this.holder.thumb.setImageBitmap(bitmap);
        }
    }
}

/*
 * Puts a bitmap delivered by the image loader into the ImageView of the holder it was created
 * with.
 */
package com.quavalia.bydfans.home.functions.showrooms.adapter;

import android.graphics.Bitmap;

import com.quavalia.bydfans.home.functions.showrooms.holder.ImageHolder;
import com.quavalia.bydfans.util.ImageLoader.ImageLoadListener;

/**
 * 更新图片UI
 */
class ImageLoadCallback implements ImageLoadListener {
    
    /**
     * Adapter
     */
    final CarImageGridAdapter adapter;
    
    /**
     * ViewHolder
     */
    final ImageHolder holder;
    
    /**
     * @param adapter
     *            Adapter引用
     * @param holder
     *            ViewHolder
     */
    ImageLoadCallback(CarImageGridAdapter adapter, ImageHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }
    
    @Override
    public void imageLoaded(int position, Bitmap bm, String objectId) {
        // A null bitmap leaves the current image in place. position and objectId are ignored, so
        // the target is whatever ImageView this holder carries.
        if (bm != null) {
            holder.imageView.setImageBitmap(bm);
        }
    }
}

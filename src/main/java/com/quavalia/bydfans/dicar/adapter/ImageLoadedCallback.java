/*
 * Puts a loaded bitmap into a grid cell's icon only when the load succeeded and the cell still
 * shows the same item. The item is matched by comparing its thumbnail path with the icon view's
 * tag.
 */
package com.quavalia.bydfans.dicar.adapter;

import android.graphics.Bitmap;

import com.quavalia.bydfans.dicar.model.UploadImageBean;
import com.quavalia.bydfans.util.ImageLoader;

class ImageLoadedCallback implements ImageLoader.ImageLoadListener {
    final SignupImageAdapter owner;
    final UploadImageBean item;
    final SignupImageAdapter.ImageGridViewHolder holder;


    ImageLoadedCallback(SignupImageAdapter owner, UploadImageBean item, SignupImageAdapter.ImageGridViewHolder holder) {
        this.owner = owner;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void imageLoaded(int requestCode, Bitmap obj, String url) {
        if (obj != null) {
            // Cells are reused, so a late result for an earlier item would otherwise land on the
            // wrong cell. The thumbnail path must not be null here.
            if (item.getThumbPath().equals(holder.iconView.getTag())) {
                holder.iconView.setImageBitmap(obj);
            }
        }
    }
}

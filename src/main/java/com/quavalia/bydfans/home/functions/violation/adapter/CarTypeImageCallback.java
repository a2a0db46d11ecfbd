/*
 * Applies an icon bitmap to a car type row once loading finishes, but only when the bitmap is not
 * null and the holder's tag still equals the icon URL at the callback's position, so a recycled
 * row is not given another car's icon.
 */
package com.quavalia.bydfans.home.functions.violation.adapter;

import android.graphics.Bitmap;

import com.quavalia.bydfans.util.ImageLoader;

class CarTypeImageCallback implements ImageLoader.ImageLoadListener {
    final CarTypeAdapter adapter;
    final CarTypeAdapter.CarTypeViewHolder holder;

    CarTypeImageCallback(CarTypeAdapter adapter, CarTypeAdapter.CarTypeViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void imageLoaded(int position, Bitmap bitmap, String imageUrl) {
        if (bitmap != null && adapter.cars.get(position).getIconUrl().equals(holder.image.getTag())) {
            holder.image.setImageBitmap(bitmap);
        }
    }
}

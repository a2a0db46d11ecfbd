/*
 * Delivers an asynchronously loaded car image to the adapter's current row holder. The bitmap is
 * applied only if that holder's image view still carries the same URL tag set in getView; a null
 * bitmap restores the default icon.
 */
package com.quavalia.bydfans.home.functions.violation.adapter;

import android.graphics.Bitmap;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.ImageLoader;

class CarEditImageCallback implements ImageLoader.ImageLoadListener {
    final CarEditAdapter adapter;
    /**
     * Holds the url string passed by getView, compared against the image view's tag.
     */
    final String plate;

    CarEditImageCallback(CarEditAdapter adapter, String plate) {
        this.adapter = adapter;
        this.plate = plate;
    }

    @Override
    public void imageLoaded(int position, Bitmap bitmap, String imageUrl) {
        if (plate.equals(adapter.holder.carImage.getTag())) {
            if (bitmap != null) {
                adapter.holder.carImage.setImageBitmap(bitmap);
            } else {
                adapter.holder.carImage.setImageResource(R.drawable.function_voilation_car_icon_default_small);
            }
        }
    }
}

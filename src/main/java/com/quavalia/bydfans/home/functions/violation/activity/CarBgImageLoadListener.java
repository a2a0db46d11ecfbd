/*
 * Applies a loaded bitmap as the header background of the violation screen, which it reaches
 * through ViolationQueryCallback.activity. When no bitmap arrives it falls back to the default
 * city background.
 */
package com.quavalia.bydfans.home.functions.violation.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.ImageLoader;

class CarBgImageLoadListener implements ImageLoader.ImageLoadListener {
    final ViolationQueryCallback activity;

    CarBgImageLoadListener(ViolationQueryCallback activity) {
        this.activity = activity;
    }

    @Override
    public void imageLoaded(int returnId, Bitmap mBitmap, String imgUrl) {
        // A null bitmap selects the same default drawable that ViolationQueryCallback uses when
        // its immediate load returns null.
        if (mBitmap != null) {
            activity.activity.headerBg.setBackgroundDrawable(new BitmapDrawable(activity.activity.getResources(), mBitmap));
        } else {
            activity.activity.headerBg.setBackgroundResource(R.drawable.function_voilation_car_icon_default_city_bg);
        }
    }

}

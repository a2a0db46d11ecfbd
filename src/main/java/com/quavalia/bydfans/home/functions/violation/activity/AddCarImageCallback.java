/*
 * Shows a loaded car picture in the AddCarActivity's carPicView, or a bundled default car icon
 * when the loader hands back no bitmap.
 */
package com.quavalia.bydfans.home.functions.violation.activity;

import android.graphics.Bitmap;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.ImageLoader;

class AddCarImageCallback
implements ImageLoader.ImageLoadListener {
    final AddCarActivity activity;

    AddCarImageCallback(AddCarActivity addCarActivity) {
        this.activity = addCarActivity;
    }

    @Override
    public void imageLoaded(int position, Bitmap bitmap, String imageUrl) {
        // A null bitmap counts as a failed load. The position and imageUrl arguments are not used
        // in either case.
        if (bitmap != null) {
            this.activity.carPicView.setImageBitmap(bitmap);
            return;
        }
        this.activity.carPicView.setImageResource(R.drawable.function_voilation_car_icon_default_small);
    }
}

/*
 * Image-load callback created by RegistImageCodeRequest. It reaches RegistView through the request
 * and shows the loaded bitmap, or the default drawable when the bitmap is null.
 */
package com.quavalia.bydfans.view;

import android.graphics.Bitmap;

import com.quavalia.bydfans.R;

class RegistImageLoadListener implements com.quavalia.bydfans.util.ImageLoader.ImageLoadListener {

    final RegistImageCodeRequest request;

    RegistImageLoadListener(RegistImageCodeRequest registimagecoderequest) {
        request = registimagecoderequest;
    }

    @Override
    public void imageLoaded(int index, Bitmap bitmap, String url) {
        if (bitmap != null)
            request.registView.checkCodeImage.setImageBitmap(bitmap);
        else
            request.registView.checkCodeImage.setImageResource(R.drawable.function_voilation_car_icon_default_small);
    }
}

/*
 * Receives the result of the picture-code image load started by RegistCheckCodeTask. A bitmap is
 * placed in the activity's image view, and a null result shows the default drawable instead.
 */
package com.quavalia.bydfans.commentbase.activity;

import android.graphics.Bitmap;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.ImageLoader;

class RegistCaptchaImageListener implements ImageLoader.ImageLoadListener {

    final RegistCheckCodeTask owner;

    RegistCaptchaImageListener(RegistCheckCodeTask owner) {
        this.owner = owner;
    }

    @Override
    public void imageLoaded(int tag, Bitmap bitmap, String imageUrl) {
        if (bitmap != null) {
            owner.activity.pictureCodeImage.setImageBitmap(bitmap);
        } else {
            owner.activity.pictureCodeImage
                    .setImageResource(R.drawable.function_voilation_car_icon_default_small);
        }
    }
}

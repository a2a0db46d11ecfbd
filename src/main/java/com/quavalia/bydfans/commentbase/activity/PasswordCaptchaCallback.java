/*
 * Receives the captcha image that loads asynchronously for the password recovery screen and shows
 * it in pictureImage. When no bitmap arrives, it falls back to the default small icon.
 */
package com.quavalia.bydfans.commentbase.activity;

import android.graphics.Bitmap;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.ImageLoader.ImageLoadListener;

class PasswordCaptchaCallback implements ImageLoadListener {

    final PasswordCaptchaTask task;

    PasswordCaptchaCallback(PasswordCaptchaTask task) {
        this.task = task;
    }

    @Override
    public void imageLoaded(int depth, Bitmap bitmap, String key) {
        // A null bitmap gets the placeholder drawable, so the view never stays blank or stale.
        if (bitmap != null) {
            task.activity.pictureImage.setImageBitmap(bitmap);
        } else {
            task.activity.pictureImage.setImageResource(R.drawable.function_voilation_car_icon_default_small);
        }
    }
}

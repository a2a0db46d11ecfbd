/*
 * Receives the captcha image that loads asynchronously for the phone-completion screen and shows
 * it. When no bitmap arrives, it falls back to the default small icon.
 */
package com.quavalia.bydfans.commentbase.activity;

import android.graphics.Bitmap;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.ImageLoader.ImageLoadListener;

class CaptchaImageCallback implements ImageLoadListener {

    final CaptchaLoadTask task;

    CaptchaImageCallback(CaptchaLoadTask task) {
        this.task = task;
    }

    @Override
    public void imageLoaded(int depth, Bitmap bitmap, String key) {
        // A null bitmap gets the placeholder drawable, so the view never stays on a stale image.
        if (bitmap != null) {
            task.activity.pictureCodeImage.setImageBitmap(bitmap);
        } else {
            task.activity.pictureCodeImage.setImageResource(R.drawable.function_voilation_car_icon_default_small);
        }
    }
}

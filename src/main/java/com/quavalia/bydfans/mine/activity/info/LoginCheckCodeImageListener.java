/*
 * Handles the result of loading the login check code image. A loaded bitmap goes into the
 * activity's completeCheckImage, and a null bitmap puts back the default small drawable. The
 * activity is reached through the LoginCheckCodeTask that made this listener.
 */
package com.quavalia.bydfans.mine.activity.info;

import android.graphics.Bitmap;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.ImageLoader;

class LoginCheckCodeImageListener implements ImageLoader.ImageLoadListener {
    final LoginCheckCodeTask parent;

    @Override
    public void imageLoaded(int i, Bitmap bitmap, String s) {
        if(bitmap != null)
        {
            parent.activity.completeCheckImage.setImageBitmap(bitmap);
            return;
        } else
        {
            parent.activity.completeCheckImage.setImageResource(R.drawable.function_voilation_car_icon_default_small);
            return;
        }
    }

    LoginCheckCodeImageListener(LoginCheckCodeTask task) {
        parent = task;
    }
}

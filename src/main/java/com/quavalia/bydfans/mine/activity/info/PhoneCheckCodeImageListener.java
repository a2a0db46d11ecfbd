/*
 * Handles the result of loading the phone check code image. A loaded bitmap goes into the
 * activity's phoneCheckImage, and a null bitmap puts back the default small drawable. The activity
 * is reached through the PhoneCheckCodeTask that made this listener.
 */
package com.quavalia.bydfans.mine.activity.info;

import android.graphics.Bitmap;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.ImageLoader;

class PhoneCheckCodeImageListener implements ImageLoader.ImageLoadListener {
    final PhoneCheckCodeTask parent;


    @Override
    public void imageLoaded(int i, Bitmap bitmap, String s) {
        if(bitmap != null)
        {
            parent.activity.phoneCheckImage.setImageBitmap(bitmap);
            return;
        } else
        {
            parent.activity.phoneCheckImage.setImageResource(R.drawable.function_voilation_car_icon_default_small);
            return;
        }
    }

    PhoneCheckCodeImageListener(PhoneCheckCodeTask task) {
        parent = task;
    }
}

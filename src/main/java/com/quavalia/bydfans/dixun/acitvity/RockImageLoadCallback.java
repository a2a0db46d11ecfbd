/*
 * Puts a loaded bitmap into the shake screen's portrait image, falling back to the logo when
 * loading yields null.
 */
package com.quavalia.bydfans.dixun.acitvity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.callback.BitmapCallback;
import com.quavalia.bydfans.util.BitmapUtils;

class RockImageLoadCallback implements BitmapCallback {

    final RockActivity activity;

    RockImageLoadCallback(RockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBitmapLoaded(Bitmap b) {
        if (b != null) {
            activity.portraitImage.setImageBitmap(b);
        } else {
            // The fallback decodes the logo resource and makes it round with toRoundBitmap before
            // it is shown.
            b = BitmapUtils.toRoundBitmap(BitmapFactory.decodeResource(activity.getResources(),
                    R.drawable.logo));
            activity.portraitImage.setImageBitmap(b);
        }

    }
}

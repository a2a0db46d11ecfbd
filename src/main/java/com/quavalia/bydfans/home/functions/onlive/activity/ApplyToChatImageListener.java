/*
 * Puts a loaded bitmap into the activity's avatar view once the image loader reports back.
 */
package com.quavalia.bydfans.home.functions.onlive.activity;

import android.graphics.Bitmap;

import com.quavalia.bydfans.util.ImageLoader;

class ApplyToChatImageListener implements ImageLoader.ImageLoadListener {
    final LiveApplyToChatActivity activity;

    ApplyToChatImageListener(LiveApplyToChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void imageLoaded(int paramInt, Bitmap paramBitmap, String paramString) {
        // A null bitmap leaves the current avatar image untouched rather than clearing it.
        if (paramBitmap != null) {
            activity.avatarView.setImageBitmap(paramBitmap);
        }
    }
}

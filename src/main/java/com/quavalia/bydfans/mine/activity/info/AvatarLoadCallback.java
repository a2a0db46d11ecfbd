/*
 * Callback for a bitmap load that shows the loaded image in the info page's head icon view.
 */
package com.quavalia.bydfans.mine.activity.info;

import android.graphics.Bitmap;

import com.quavalia.bydfans.commentbase.callback.BitmapCallback;

class AvatarLoadCallback implements BitmapCallback {
    final MineInfoActivity activity;

    AvatarLoadCallback(MineInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        // A null bitmap leaves the current head icon as it was.
        if (bitmap != null) {
            activity.headIcon.setImageBitmap(bitmap);
        }
    }
}

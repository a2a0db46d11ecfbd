/*
 * Single-method callback that hands a loaded Bitmap back to the caller.
 */
package com.quavalia.bydfans.commentbase.callback;

import android.graphics.Bitmap;

/** 位图回调 */
public interface BitmapCallback {

    public void onBitmapLoaded(Bitmap bitmap);
}

/*
 * Sets the bitmap fetched by TabHomeFragment.loadHomeImages as the background of the fragment's
 * bgImage. When loading yields no bitmap, it falls back to the wite_bg drawable. The tag and url
 * arguments are not read.
 */
package com.quavalia.bydfans.home.fragment;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.ImageLoader;

class BackgroundImageListener implements ImageLoader.ImageLoadListener {
    final TabHomeFragment fragment;

    BackgroundImageListener(TabHomeFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * View.setBackground(Drawable) exists from API 16, which this annotation declares for the
     * method.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void imageLoaded(int tag, Bitmap bitmap, String url) {
        if (bitmap != null) {
            fragment.bgImage.setBackground(new BitmapDrawable(bitmap));
        } else {
            fragment.bgImage.setBackgroundResource(R.drawable.wite_bg);
        }
    }
}

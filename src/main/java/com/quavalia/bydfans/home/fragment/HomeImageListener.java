/*
 * Shows the bitmap fetched for the fragment's showImage. When loading produced none, it hides that
 * view with GONE, which also frees its layout space. The position and url arguments are ignored.
 */
package com.quavalia.bydfans.home.fragment;

import android.graphics.Bitmap;
import android.view.View;

import com.quavalia.bydfans.util.ImageLoader;

class HomeImageListener implements ImageLoader.ImageLoadListener {
    final TabHomeFragment fragment;

    HomeImageListener(TabHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void imageLoaded(int position, Bitmap bitmap, String imageUrl) {
        if (bitmap != null) {
            fragment.showImage.setImageBitmap(bitmap);
            fragment.showImage.setVisibility(View.VISIBLE);
        } else {
            fragment.showImage.setVisibility(View.GONE);
        }
    }
}

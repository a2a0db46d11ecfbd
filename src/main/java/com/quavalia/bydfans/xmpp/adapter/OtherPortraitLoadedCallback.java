/*
 * Receives the chat partner's portrait from ImageLoader, stores it in
 * ChatAdapter.cachedOtherPortrait and shows it in the given ImageView.
 */
package com.quavalia.bydfans.xmpp.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.quavalia.bydfans.util.ImageLoader;
import com.quavalia.bydfans.util.LogUtil;

class OtherPortraitLoadedCallback implements ImageLoader.ImageLoadListener {
    final ChatAdapter adapter;

    final ImageView imageView;

    OtherPortraitLoadedCallback(ChatAdapter adapter, ImageView imageView) {
        this.adapter = adapter;
        this.imageView = imageView;
    }

    @Override
    public void imageLoaded(int index, Bitmap bitmap, String url) {
        // Stored and shown as it comes, even when null, which replaces any portrait cached
        // earlier.
        adapter.cachedOtherPortrait = bitmap;
        imageView.setImageBitmap(bitmap);
        LogUtil.debug("showOtherPortraitimageLoaded setImageBitmap position=" + index);
    }
}

package com.quavalia.bydfans.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * The app's list image loader (ListImageLoader, GridImageLoader; made by ImageLoaderFactory).
 * loadImage returns a cached bitmap at once or the placeholder, and reports a later load to the
 * listener with the position it was asked for.
 */
public interface ImageLoader {

    interface ImageLoadListener {
        void imageLoaded(int position, Bitmap bitmap, String url);
    }

    Bitmap loadImage(Context context, int position, String url, ImageLoadListener listener);

    Bitmap loadImage(Context context, int position, String url, boolean hasSize, ImageLoadListener listener);

    Bitmap loadImage(Context context, int position, String url, String localUrl, ImageLoadListener listener);

    Bitmap loadImage(Context context, ImageView imageView, int position, String url, int reqSize, String localUrl, ImageLoadListener listener);

    void displayImage(ImageView imageView, int position, String url);

    void displayImage(ImageView imageView, String url);

    /** Positions min..max still load while stopped. */
    void setRange(int min, int max);

    /** Pauses loading, e.g. while a list flings. */
    void stop();

    void resume();
}

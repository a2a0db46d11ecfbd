package com.quavalia.bydfans.util;

/** Makes the app's list image loaders (GridImageLoader, a ListImageLoader). */
public class ImageLoaderFactory {
    private static ImageLoader defaultLoader;

    /** @param placeholderResId drawable shown until the image arrives */
    public static ImageLoader create(int threadCount, int placeholderResId) {
        return new GridImageLoader(threadCount, placeholderResId);
    }

    /** reqWidth above 0 scales to a square of that side; reqHeight above 0 rounds the corners. */
    public static ImageLoader create(int threadCount, int placeholderResId, int reqWidth, int reqHeight) {
        return new GridImageLoader(threadCount, placeholderResId, reqWidth, reqHeight);
    }

    /** A shared loader with five threads and no placeholder. */
    public static synchronized ImageLoader getInstance() {
        if (defaultLoader == null) {
            defaultLoader = new GridImageLoader();
        }
        return defaultLoader;
    }
}

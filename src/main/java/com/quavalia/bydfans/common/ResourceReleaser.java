package com.quavalia.bydfans.common;

import com.nostra13.universalimageloader.core.ImageLoader;

/** Frees memory a heavy screen leaves behind when it closes. */
public class ResourceReleaser {

    /** Drops the decoded images of the shared image loader's memory cache. */
    public static void release() {
        ImageLoader loader = ImageLoader.getInstance();
        if (loader.isInited()) {
            loader.clearMemoryCache();
        }
    }
}

/*
 * LRU bitmap cache weighed in bytes: each entry costs its row bytes times its height, so the
 * capacity it is given must also be in bytes.
 */
package com.quavalia.bydfans.util;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

class BitmapLruCache extends LruCache<String, Bitmap> {

    BitmapLruCache(BitmapUtil bitmapUtil, int size){
        super(size);
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return bitmapSize(key, value);
    }

    protected int bitmapSize(String key, Bitmap value) {
        LogUtil.debug(value.getRowBytes()* value.getHeight() + ":" + Runtime.getRuntime().maxMemory() / 4 + ":" + value.getWidth() + "" + value.getHeight());
        return value.getRowBytes() * value.getHeight();
    }
}

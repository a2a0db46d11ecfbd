/*
 * LRU cache of bitmaps keyed by URL whose entries are measured in bytes, so the constructor's
 * maximum is a byte budget, not an entry count.
 */
package com.quavalia.bydfans.home.functions.recorder.cache;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

class BitmapLruCache extends LruCache<String, Bitmap> {
	final BitmapCache outerCache;

	BitmapLruCache(BitmapCache outerCache, int maxSize) {
		super(maxSize);
		this.outerCache = outerCache;
	}

	@Override
	protected int sizeOf(String key, Bitmap value) {
		return sizeOfBitmap(key, value);
	}

	protected int sizeOfBitmap(String key, Bitmap bitmap) {
		// Row stride times height, e.g. a 100x50 ARGB_8888 bitmap has 400 bytes per row, times 50
		// gives 20000.
		return bitmap.getRowBytes() * bitmap.getHeight();
	}
}

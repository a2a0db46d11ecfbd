/*
 * Process-wide bitmap memory cache for Volley's ImageLoader. A lazily created singleton wraps an
 * LRU cache sized to one eighth of the VM's maximum heap. getImageLoader builds one shared
 * ImageLoader on a new request queue, and that loader reads and writes through this cache.
 */
package com.quavalia.bydfans.home.functions.recorder.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

public class BitmapCache implements ImageLoader.ImageCache {
	
	private static BitmapCache instance = null;
	private static ImageLoader imageLoader = null;
	private static LruCache<String, Bitmap> cache;
	
	
	private BitmapCache(){
		// maxMemory is in bytes and BitmapLruCache measures entries in bytes, so a 256 MB heap
		// gives a 32 MB budget.
		int maxSize = (int) (Runtime.getRuntime().maxMemory() / 8);
		cache = new BitmapLruCache(this, maxSize);
	}
	
	public static BitmapCache getInstance(Context context) {
		// The context argument plays no part in creating the instance.
		if (instance == null) {
			instance = new BitmapCache();
		}
		return instance;
	}

	public static ImageLoader getImageLoader(Context context) {
		if (imageLoader == null) {
			RequestQueue queue = Volley.newRequestQueue(context);

			imageLoader = new ImageLoader(queue, getInstance(context));
		}
		return imageLoader;
	}
	
	@Override
	public Bitmap getBitmap(String url) {
		return cache.get(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		// Only a URL with no entry is stored. An existing bitmap is kept, and the get call
		// refreshes its LRU position.
		if (getBitmap(url)==null) {
			cache.put(url, bitmap);  
		}
	}

}

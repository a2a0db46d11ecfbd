/*
 * Runnable that holds one image request and, once the shared loader signals ready, passes it to
 * loader.loadImage. It does so only when the loader loads everything or the task's position is
 * inside the loader's current range.
 */
package com.quavalia.bydfans.util;

import android.content.Context;
import android.os.Handler;

class ImageLoadTask implements Runnable {
	
	final String url;
	final int maxSize;
	final float ratio;
	final String tag;
	final Handler handler;
	final String cacheKey;
	final boolean needsCache;
	
	final Context context;
	
	final int position;
	
	final String dirName;
	final GridImageLoader loader;
	
	ImageLoadTask(GridImageLoader in_loader, Context in_context, String in_url, int in_maxSize, float in_ratio,
			Handler in_handler, String in_tag, String in_cacheKey, boolean needs_cache, String in_dirName, int in_pos) {
		loader = in_loader;
		context = in_context;
		this.url = in_url;
		this.maxSize = in_maxSize;
		this.ratio = in_ratio;
		this.handler = in_handler;
		this.tag = in_tag;
		this.cacheKey = in_cacheKey;
		this.needsCache = needs_cache;
		this.dirName=in_dirName;
		this.position=in_pos;
	}
	
	@Override
	public void run() {
		// 加载器未就绪时等待
		// Waits under lock until ready; an interrupt ends the wait, and a task that is still not
		// ready loads nothing.
		synchronized (loader.lock) {
			while (!loader.ready) {
				try {
					loader.lock.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
					break;
				}
			}
		}
		// Both branches make the same call. The range is inclusive, e.g. with rangeStart 3 and
		// rangeEnd 8, position 8 loads and position 9 is skipped.
		if (loader.ready && loader.loadAll) {
			loader.loadImage(context, url, maxSize, ratio, handler, tag, cacheKey, needsCache, dirName);
		}
		else if (loader.ready && position <= loader.rangeEnd && position >= loader.rangeStart) {
			loader.loadImage(context, url, maxSize, ratio, handler, tag, cacheKey, needsCache, dirName);
		}
	}
}

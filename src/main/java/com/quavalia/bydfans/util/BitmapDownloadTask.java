/*
 * Runnable that waits on the shared loader lock until the loader is ready, then loads a bitmap for
 * the url, caches it and sends it to the handler. It does this only when the loader loads
 * everything or the position lies in the loader's current range.
 */
package com.quavalia.bydfans.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

class BitmapDownloadTask implements Runnable {
	
	final ImageView imageView;
	
	final int position;
	final String url;
	final String cachePrefix;
	final Handler handler;
	final GridImageLoader loader;
	
	BitmapDownloadTask(GridImageLoader in_loader, ImageView in_imageView, int in_position,
			String in_url, String in_cachePrefix, Handler in_handler) {
		
		loader = in_loader;
		imageView = in_imageView;
		position=in_position;
		url = in_url;
		cachePrefix = in_cachePrefix;
		handler = in_handler;
	}
	
	@Override
	public void run() {
		// 加载器未就绪时等待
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
		// The loadAll branch also needs a non-null view. The range check ignores the view and is
		// inclusive at both ends.
		if ((imageView != null && loader.ready && loader.loadAll)
			|| (loader.ready && position <= loader.rangeEnd && position >= loader.rangeStart)) {
			Bitmap bitmap = loader.loadBitmap(url, loader.reqWidth, loader.reqHeight, null, imageView, true);
			if(bitmap != null) {
				// The cache key is the prefix plus the decoded size, e.g. prefix "a_" and a 120x90
				// bitmap give "a_120x90". Message code 2 then carries the bitmap as obj.
				String bitmapKey = cachePrefix + bitmap.getWidth() + "x" + bitmap.getHeight();
				loader.cacheBitmap(bitmapKey, bitmap);
				Message msg = handler.obtainMessage(2, bitmap);
				handler.sendMessage(msg);
			}
		}
	}
}

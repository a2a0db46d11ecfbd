/*
 * Stores each loaded bitmap in the chat adapter's shared cachedBitmap field and shows it in the
 * given view; with no null check, a null result clears the view.
 */
package com.quavalia.bydfans.xmpp.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.quavalia.bydfans.util.ImageLoader;

/**
 * 缓存加载完成的图片并显示
 */
class CacheImageCallback implements ImageLoader.ImageLoadListener {

	final GroupChatAdapter chatAdapter;
	final ImageView imageView;

	CacheImageCallback(GroupChatAdapter chatAdapter, ImageView imageView) {
		this.chatAdapter = chatAdapter;
		this.imageView = imageView;
	}

	@Override
	public void imageLoaded(int num, Bitmap bitmap,
			String portrait) {
		// Overwritten on every callback, so it holds only the latest bitmap, whatever view that
		// bitmap was for.
		chatAdapter.cachedBitmap = bitmap;
		imageView.setImageBitmap(bitmap);
	}
}

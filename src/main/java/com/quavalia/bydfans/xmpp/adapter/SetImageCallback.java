/*
 * Sets whatever bitmap arrives on the given view, a null one included, which clears it; unlike
 * CacheImageCallback, it leaves the adapter's cachedBitmap alone.
 */
package com.quavalia.bydfans.xmpp.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.quavalia.bydfans.util.ImageLoader;

class SetImageCallback implements ImageLoader.ImageLoadListener {

	final GroupChatAdapter chatAdapter;
	final ImageView imageView;

	SetImageCallback(GroupChatAdapter chatAdapter, ImageView imageView) {
		this.chatAdapter = chatAdapter;
		this.imageView = imageView;
	}

	@Override
	public void imageLoaded(int num, Bitmap bitmap,
			String portrait) {
		imageView.setImageBitmap(bitmap);
	}
}

/*
 * Shows a loaded bitmap in the holder's singleImage view; a null result leaves the view untouched,
 * so its earlier image stays.
 */
package com.quavalia.bydfans.xmpp.adapter;

import android.graphics.Bitmap;

import com.quavalia.bydfans.util.ImageLoader;

/**
 * 加载图片完成通知holder适配器设置图片控件
 * 
 */
class HolderBitmapCallback implements ImageLoader.ImageLoadListener {

	final GroupChatAdapter chatAdapter;
	final GroupChatAdapter.ViewHolder holder;

	HolderBitmapCallback(GroupChatAdapter chatAdapter,
			GroupChatAdapter.ViewHolder holder) {
		this.chatAdapter = chatAdapter;
		this.holder = holder;
	}

	@Override
	public void imageLoaded(int num, Bitmap bitmap,
			String portrait) {
		if (bitmap != null) {
			holder.singleImage.setImageBitmap(bitmap);
		}
	}
}

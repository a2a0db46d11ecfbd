/*
 * On a non-null result, sets the bitmap on the holder's avatar, then refreshes the whole
 * message-record list so rebound rows pick it up. Null results change nothing.
 */
package com.quavalia.bydfans.xmpp.adapter;

import android.graphics.Bitmap;

import com.quavalia.bydfans.util.ImageLoader;

/**
 * 图片加载完成通知适配器更新头像
 * 
 */
class ImageLoadedNotifier implements ImageLoader.ImageLoadListener {

	final MessageRecordAdapter adapter;
	final MessageRecordAdapter.MessageViewHolder holder;

	ImageLoadedNotifier(MessageRecordAdapter adapter,
			MessageRecordAdapter.MessageViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void imageLoaded(int num, Bitmap bitmap,
			String portrait) {
		if (bitmap != null) {
			holder.avatarView.setImageBitmap(bitmap);
			adapter.notifyDataSetChanged();
		}
	}
}

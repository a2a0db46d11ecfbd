/*
 * Puts a non-null loaded bitmap on the holder's avatar view and redraws every row of the
 * message-record adapter; a null bitmap is ignored.
 */
package com.quavalia.bydfans.xmpp.adapter;

import android.graphics.Bitmap;

import com.quavalia.bydfans.util.ImageLoader;

class ImageLoadedNotifierAlt implements ImageLoader.ImageLoadListener {

	final MessageRecordAdapter adapter;
	final MessageRecordAdapter.MessageViewHolder holder;

	ImageLoadedNotifierAlt(MessageRecordAdapter adapter,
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

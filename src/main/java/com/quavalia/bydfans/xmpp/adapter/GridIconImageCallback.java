package com.quavalia.bydfans.xmpp.adapter;

import android.graphics.Bitmap;

import com.quavalia.bydfans.util.ImageLoader;

/**
 * 加载完成图片回调通知类
 * 
 */
class GridIconImageCallback implements ImageLoader.ImageLoadListener {

	final GroupChatSettingAdapter adapter;
	final GroupChatSettingAdapter.ViewHolder holder;

	GridIconImageCallback(GroupChatSettingAdapter adapter, GroupChatSettingAdapter.ViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	/**
	 * Only a non-null bitmap is applied to the holder's avatar. No grid refresh follows: a failed
	 * load brings the placeholder, and a refresh would load it again without end.
	 */
	@Override
	public void imageLoaded(int position, Bitmap bitmap,
			String portrait) {
		if (bitmap != null) {
			holder.avatarView.setImageBitmap(bitmap);
		}
	}
}

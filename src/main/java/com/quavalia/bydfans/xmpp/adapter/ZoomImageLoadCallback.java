/*
 * For one pager page, hands a non-null bitmap to the ZoomImageView for display and through
 * setBitmap, then hides the pager's shared loading view. A null bitmap leaves the loading view
 * visible.
 */
package com.quavalia.bydfans.xmpp.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.quavalia.bydfans.commentbase.callback.BitmapCallback;
import com.quavalia.bydfans.xmpp.wediget.ZoomImageView;

/**
 * 图片加载完成通知图片适配器更新图片显示
 */
class ZoomImageLoadCallback implements BitmapCallback{
	
	final ImageViewPagerAdapter adapter;
	final ZoomImageView view;
	
	ZoomImageLoadCallback(ImageViewPagerAdapter adapter, ZoomImageView view){
		this.adapter = adapter;
		this.view = view;
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap) {
		if (bitmap != null) {
			view.setImageBitmap(bitmap);
			view.setBitmap(bitmap);
			adapter.loadingView.setVisibility(View.GONE);
		}
	}
};

/*
 * Image-load callback for one bank card row: it sets the bitmap only when it is non-null and its
 * url still equals the logo's tag, so a recycled row doesn't show another card's logo.
 */
package com.quavalia.bydfans.home.functions.winwin.adapter;

import android.graphics.Bitmap;

import com.quavalia.bydfans.util.ImageLoader;

class ImageLoadedListener implements ImageLoader.ImageLoadListener {
	final BankCardAdapter adapter;
	final BankCardAdapter.ViewHolder holder;

	ImageLoadedListener(BankCardAdapter adapter, BankCardAdapter.ViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void imageLoaded(int position, Bitmap bitmap, String url) {
		if (url.equals(holder.logo.getTag()) && bitmap != null) {
			holder.logo.setImageBitmap(bitmap);
		}
	}
}

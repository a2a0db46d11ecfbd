/*
 * Shows the login check-code image once an image load finishes, falling back to a default
 * placeholder drawable when no bitmap arrives.
 */
package com.quavalia.bydfans.view;

import android.graphics.Bitmap;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.ImageLoader;

class CheckCodeImageLoadListener implements ImageLoader.ImageLoadListener {
	final CheckCodeRequestCallback callback;

	CheckCodeImageLoadListener(CheckCodeRequestCallback callback) {
		this.callback = callback;
	}

	@Override
	public void imageLoaded(int type, Bitmap bm, String url) {
		// A null bitmap means the load produced nothing, so the placeholder replaces what was
		// shown.
		if (bm != null) {
			callback.loginView.checkCodeImage.setImageBitmap(bm);
		} else {
			callback.loginView.checkCodeImage
					.setImageResource(R.drawable.function_voilation_car_icon_default_small);
		}
	}
}

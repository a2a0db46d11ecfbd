/*
 * Completes the refresh path started by CheckCodeRefreshCallback. It puts the loaded bitmap into
 * the login view's phone check-code image, or the default placeholder when the load yields null.
 */
package com.quavalia.bydfans.view;

import android.graphics.Bitmap;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.ImageLoader;

class CheckCodeRefreshImageListener implements ImageLoader.ImageLoadListener {
	final CheckCodeRefreshCallback callback;

	CheckCodeRefreshImageListener(CheckCodeRefreshCallback callback) {
		this.callback = callback;
	}

	@Override
	public void imageLoaded(int type, Bitmap bm, String url) {
		if (bm != null) {
			callback.loginView.phoneCheckCodeImage.setImageBitmap(bm);
		} else {
			callback.loginView.phoneCheckCodeImage
					.setImageResource(R.drawable.function_voilation_car_icon_default_small);
		}
	}
}

/*
 * Requests a check-code image from UserCheckApi and displays it in the login view's main
 * check-code image. On success, the returned code and image path go into LoginView.checkCode and
 * lastCheckCode before the image is loaded. On failure, a retry toast and the placeholder are
 * shown. It mirrors CheckCodeRefreshCallback but writes other LoginView fields and uses
 * CheckCodeImageLoadListener.
 */
package com.quavalia.bydfans.view;

import android.content.Context;
import android.graphics.Bitmap;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.UserCheckApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ImageLoaderFactory;
import com.quavalia.bydfans.util.StringUtils;
import com.quavalia.bydfans.util.ToastUtils;

import java.util.HashMap;

class CheckCodeRequestCallback extends RequestTask {
	final LoginView loginView;

	CheckCodeRequestCallback(LoginView loginView,
			Context context, String title, boolean isShow) {
		super(context, title, isShow);
		this.loginView = loginView;
	}

	@Override
	public ResponseBean sendRequest() {
		return new UserCheckApi().getCheckCodeImg();
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onSuccess(ResponseBean responseBean) {
		// Unchecked cast: the response object must be a map of strings, or this throws
		// ClassCastException.
		HashMap<String, String> data = (HashMap<String, String>) responseBean
				.getObject();
		loginView.checkCode = data.get("checkCode");
		loginView.lastCheckCode = data.get("checkCodeImg");
		Bitmap bitmap = ImageLoaderFactory.create(1,
				R.drawable.function_voilation_car_icon_default_small)
				.loadImage(loginView.context, 1,
						loginView.lastCheckCode,
						StringUtils.getAvatarUrl(loginView.lastCheckCode),
						new CheckCodeImageLoadListener(this));
		if (bitmap != null) {
			loginView.checkCodeImage.setImageBitmap(bitmap);
		}
	}

	@Override
	public void onFail(ResponseBean responseBean) {
		ToastUtils.showToast(loginView.context,
				loginView.context
						.getString(R.string.please_retry_send_checkcode));
		loginView.checkCodeImage
				.setImageResource(R.drawable.function_voilation_car_icon_default_small);
	}
}

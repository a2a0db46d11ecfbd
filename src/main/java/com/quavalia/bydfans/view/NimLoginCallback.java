/*
 * Reacts to the NIM SDK login result: success continues the app login with the response saved in
 * pendingLogin, while failures and exceptions only show a toast.
 */
package com.quavalia.bydfans.view;

import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.quavalia.bydfans.util.ToastUtils;

class NimLoginCallback implements RequestCallback {
	final LoginView loginView;

	NimLoginCallback(LoginView _parent)
	{
		this.loginView = _parent;
	}

	@Override
	public void onSuccess(Object o) {
		handleLoginInfo((LoginInfo)o);
	}

	@Override
	public void onFailed(int code) {
		// Every failure code shows a message; other codes also include the code.
		if ((code == 302) || (code == 404)) {
			ToastUtils.showToast(this.loginView.context, "login fail !");
		} else {
			ToastUtils.showToast(this.loginView.context, "login fail ! (" + code + ")");
		}
	}

	@Override
	public void onException(Throwable exception) {
		ToastUtils.showToast(this.loginView.context, "登录异常");
	}

	public void handleLoginInfo(LoginInfo param) {
		// Continues with pendingLogin, which the request classes set before opening
		// CompletePhoneActivity, so that field must be set before this SDK login succeeds.
		this.loginView.loginInBackground(this.loginView.pendingLogin);
	}
}

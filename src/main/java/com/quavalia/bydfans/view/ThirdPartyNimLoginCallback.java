/*
 * Handles the NIM SDK login result for a completed server login: success hands the ResponseBean
 * captured at construction to finishLogin, while failures and exceptions only show a toast.
 */
package com.quavalia.bydfans.view;

import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.util.ToastUtils;

class ThirdPartyNimLoginCallback implements RequestCallback{
	final LoginView loginView;
	final ResponseBean loginResult;

	ThirdPartyNimLoginCallback(final LoginView _parent, final ResponseBean _result)
	{
		this.loginView = _parent;
		this.loginResult = _result;
	}

	@Override
	public void onSuccess(Object param) {
		handleLoginInfo((LoginInfo)param);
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
		// Uses the stored loginResult rather than pendingLogin, unlike NimLoginCallback, so the
		// response stays bound to this callback instance.
		this.loginView.finishLogin(this.loginResult);
	}
}

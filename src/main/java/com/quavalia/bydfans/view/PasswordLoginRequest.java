/*
 * Runs an account-and-password login through loginModel and routes the result. Accounts without a
 * phone number are parked in pendingLogin and sent to CompletePhoneActivity, and the rest go
 * straight to attemptLogin. Failures either offer registration or show the server's message.
 */
package com.quavalia.bydfans.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.quavalia.bydfans.commentbase.activity.CompletePhoneActivity;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.commentbase.model.UserInfoBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.util.DialogUtils;
import com.quavalia.bydfans.util.ToastUtils;

class PasswordLoginRequest extends RequestTask {
	final String account;
	final String password;
	final LoginView loginView;

	PasswordLoginRequest(final LoginView _parent, Context context, String message, boolean cancelable, String account, String password) {
		super(context,message,cancelable);
		this.loginView = _parent;
		this.account = account;
		this.password = password;
	}

	@Override
	public ResponseBean sendRequest() {
		return this.loginView.loginModel.login(this.account, this.password);
	}

	@Override
	public void onSuccess(ResponseBean response) {
		// Both branches cast the response object to UserInfoBean, so a success response must carry
		// one.
		if(TextUtils.isEmpty(((UserInfoBean) response.getObject()).getPhoneNum()))
		{
			Bundle data = new Bundle();
			data.putString("username", ((UserInfoBean) response.getObject()).getUserName());
			this.loginView.pendingLogin = response;
			// Set to false here; ThirdPartyLoginRequest sets it to true for the same hand-off.
			this.loginView.useAppAccount = false;
			// Request code 54 is shared by all three login requests for the phone-completion
			// screen.
			ActivityNavigator.startActivityForResult(this.loginView.context, CompletePhoneActivity.class, data, 54);
		}
		else {
			this.loginView.attemptLogin(response);
		}
	}

	@Override
	public void onFail(ResponseBean response) {
		// Status "204" opens a dialog whose button leads to the registration page through
		// RegisterDialogListener.
		if(response.getStatus().equals("204")) {
			DialogUtils.showConfirmDialog(this.loginView.getContext(), "提示", "您输入的账户不存在，是否立即注册？", "注册", new RegisterDialogListener(this));
		} else {
			ToastUtils.showToast(this.loginView.context, response.getInfo());
			// When the message is the wrong-password text, the image code is fetched again.
			if("密码不正确".equals(response.getInfo())) {
				this.loginView.getImgeCode();
			}
		}
	}
}

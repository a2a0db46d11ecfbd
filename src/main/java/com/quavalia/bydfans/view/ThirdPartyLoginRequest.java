/*
 * Sends the platform openid login to AccountApi.loginForOpenId and routes the outcome like the
 * other login requests. A missing phone number parks the response in pendingLogin with
 * useAppAccount true and opens CompletePhoneActivity, and a present one goes to loginInBackground.
 * Status "209" opens MineCompleteInfoActivity with the platform profile.
 */
package com.quavalia.bydfans.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.quavalia.bydfans.api.AccountApi;
import com.quavalia.bydfans.commentbase.activity.CompletePhoneActivity;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.commentbase.model.UserInfoBean;
import com.quavalia.bydfans.mine.activity.info.MineCompleteInfoActivity;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.util.ToastUtils;

class ThirdPartyLoginRequest extends RequestTask {
	final String account;
	final String password;
	final LoginView loginView;

	ThirdPartyLoginRequest(final LoginView _parent, Context context, String message, boolean cancelable, String account, String password) {
		super(context,message,cancelable);
		this.loginView = _parent;
		this.account = account;
		this.password = password;
	}

	@Override
	public ResponseBean sendRequest() {
		return new AccountApi().loginForOpenId(this.account, this.password);
	}

	@Override
	public void onSuccess(ResponseBean response) {
		if(TextUtils.isEmpty(((UserInfoBean) response.getObject()).getPhoneNum()))
		{
			Bundle data = new Bundle();
			data.putString("username",((UserInfoBean) response.getObject()).getUserName());
			this.loginView.pendingLogin = response;
			this.loginView.useAppAccount = true;
			ActivityNavigator.startActivityForResult(this.loginView.context, CompletePhoneActivity.class, data, 54);
		} else
		{
			// The password and SMS requests call attemptLogin, but this path goes to
			// loginInBackground.
			this.loginView.loginInBackground(response);
		}
	}

	@Override
	public void onFail(ResponseBean response) {
		if("209".equals(response.getStatus()))
		{
			Bundle bundle = new Bundle();
			// These four values come from ThirdPartyAuthListener: openId, the platform user name
			// stored in unionId, the icon stored in accessToken and the platform type stored in
			// refreshToken.
			bundle.putString("id", this.loginView.openId);
			bundle.putString("nickName", this.loginView.unionId);
			bundle.putString("portrait", this.loginView.accessToken);
			bundle.putString("platform", this.loginView.refreshToken);
			// loginMode 1 marks the third-party case; PhoneCodeLoginRequest sets 2.
			MineCompleteInfoActivity.loginMode = 1;
			ActivityNavigator.startActivity(this.loginView.context, MineCompleteInfoActivity.class, bundle);
		} else {
			ToastUtils.showToast(this.loginView.context, response.getInfo());
		}
	}
}

/*
 * Logs in with a phone number and SMS code through loginModel.loginByMobile. Success is handled as
 * in PasswordLoginRequest: an account with no phone number goes to CompletePhoneActivity with
 * pendingLogin set, and any other goes to attemptLogin. A "209" failure opens
 * MineCompleteInfoActivity in loginMode 2 with the phone and the server data.
 */
package com.quavalia.bydfans.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.quavalia.bydfans.commentbase.activity.CompletePhoneActivity;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.commentbase.model.UserInfoBean;
import com.quavalia.bydfans.mine.activity.info.MineCompleteInfoActivity;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.util.ToastUtils;

class PhoneCodeLoginRequest extends RequestTask {
	final String phone;
	final String code;
	final LoginView loginView;

	PhoneCodeLoginRequest(final LoginView _parent, Context context, String message, boolean cancelable, String phone, String code) {
		super(context,message,cancelable);
		this.loginView = _parent;
		this.phone = phone;
		this.code = code;
	}

	@Override
	public ResponseBean sendRequest() {
		return this.loginView.loginModel.loginByMobile(this.phone, this.code);
	}

	@Override
	public void onSuccess(ResponseBean response) {
		if(TextUtils.isEmpty(((UserInfoBean) response.getObject()).getPhoneNum()))
		{
			Bundle data = new Bundle();
			data.putString("username", ((UserInfoBean) response.getObject()).getUserName());
			this.loginView.pendingLogin = response;
			this.loginView.useAppAccount = false;
			ActivityNavigator.startActivityForResult(this.loginView.context, CompletePhoneActivity.class, data, 54);
		}
		else {
			this.loginView.attemptLogin(response);
		}
	}

	@Override
	public void onFail(ResponseBean response) {
		// Putting the constant first keeps a null status on the else branch instead of throwing.
		if("209".equals(response.getStatus())) {
			Bundle bundle = new Bundle();
			bundle.putString("phone_num",this.phone);
			// The response object must be non-null here, since toString is called on it.
			bundle.putString("data",response.getObject().toString());
			// loginMode is a static field set just before the activity starts;
			// ThirdPartyLoginRequest uses 1 for its own "209" case.
			MineCompleteInfoActivity.loginMode = 2;
			ActivityNavigator.startActivity(this.loginView.context, MineCompleteInfoActivity.class, bundle);
		} else {
			ToastUtils.showToast(this.loginView.context, response.getInfo());
		}
	}
}

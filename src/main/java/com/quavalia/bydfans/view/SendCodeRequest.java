/*
 * Requests an SMS verification code for a phone number and, on success, starts the button
 * countdown. It resets remainingSeconds from countdownSeconds, greys and disables the button, and
 * posts timeoutTask one second later. CountdownTicker then counts down through the same fields.
 */
package com.quavalia.bydfans.view;

import android.content.Context;
import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.UserCheckApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

class SendCodeRequest extends RequestTask {
	final LoginView loginView;
	final String phone;

	SendCodeRequest(LoginView _parent, Context context, String message, boolean cancelable, String phone) {
		super(context, message, cancelable);
		this.loginView = _parent;
		this.phone = phone;
	}

	@Override
	public ResponseBean sendRequest() {
		return new UserCheckApi().sendCheckCode(this.phone);
	}

	@Override
	public void onSuccess(ResponseBean response) {
		ToastUtils.showToast(this.loginView.context, this.loginView.context.getString(R.string.hint_checkcode_send_success));
		// Resetting here means each new send restarts the count from the full countdownSeconds.
		this.loginView.remainingSeconds = this.loginView.countdownSeconds;
		this.loginView.remarkCodeText.setVisibility(View.VISIBLE);
		this.loginView.getTestCodeButton.setBackgroundDrawable(this.loginView.getResources().getDrawable(R.drawable.button_gray_e6_shape));
		this.loginView.getTestCodeButton.setTextColor(this.loginView.getResources().getColor(R.color.grey_b4));
		// The label shows the starting count, for example "(60s)" if countdownSeconds is 60,
		// before the first tick lowers it.
		this.loginView.getTestCodeButton.setText(this.loginView.context.getString(R.string.activity_regist_reget_test_code) + "(" + this.loginView.remainingSeconds + "s)");
		this.loginView.getTestCodeButton.setEnabled(false);
		this.loginView.uiHandler.postDelayed(this.loginView.timeoutTask, 1000L);
	}

	@Override
	public void onFail(ResponseBean response) {
		ToastUtils.showToast(this.loginView.context, response.getInfo());
	}
}

/*
 * A password-change form that asks for the current password, the new one and a confirmation.
 * validateInput trims and stores the three fields, then shows a toast for the first failed check.
 * submit runs a ChangePwdRequest, which reads currentPwd, newPwd, userService, context and handler
 * straight from this view.
 */
package com.quavalia.bydfans.mine.view;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.AccountApi;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.util.StringValidator;
import com.quavalia.bydfans.util.ToastUtils;

public class ChangePwdView extends RelativeLayout {

	private Button submitButton;
	private EditText currentPwdEdit;
	private EditText newPwdEdit;
	private EditText confirmPwdEdit;

	Context context;
	private View view;
	/**
	 * Set by validateInput and read by ChangePwdRequest; both stay null until the first
	 * validation.
	 */
	String currentPwd;
	String newPwd;
	private String confirmPwd;

	/**
	 * Null until setMhandler; ChangePwdRequest sends it message 1 after success.
	 */
	Handler handler;

	AccountApi userService;

	public ChangePwdView(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context mContext) {
		this.context = mContext;

		view = LayoutInflater.from(mContext).inflate(
				R.layout.view_change_pwd_common, null);

		currentPwdEdit = (EditText) view.findViewById(R.id.edit_pwd_current);
		newPwdEdit = (EditText) view.findViewById(R.id.edit_pwd_new);
		confirmPwdEdit = (EditText) view
				.findViewById(R.id.edit_pwd_new_confirm);

		submitButton = (Button) view.findViewById(R.id.btn_submit);

		addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		userService = new AccountApi();

		bindListeners();
	}

	private void bindListeners() {
		submitButton.setOnClickListener(new ChangePwdSubmitListener(this));
	}

	public void setMhandler(Handler mHandler) {
		this.handler = mHandler;
	}

	/**
	 * The order of checks decides which single toast appears: current, new, format, confirm,
	 * match, then sameness with the stored password.
	 */
	final boolean validateInput() {
		boolean valid = false;
		currentPwd = currentPwdEdit.getText().toString().trim();
		newPwd = newPwdEdit.getText().toString().trim();
		confirmPwd = confirmPwdEdit.getText().toString().trim();

		if (StringValidator.isBlank(currentPwd)) {
			ToastUtils.showToast(context,
					context.getString(R.string.please_input_now_password));
			return valid;
		}

		if (StringValidator.isBlank(newPwd)) {
			ToastUtils.showToast(context,
					context.getString(R.string.please_input_new_password));
			return valid;
		}

		if (!StringValidator.isValidPassword(newPwd)) {
			ToastUtils.showToast(context,
					context.getString(R.string.please_input_right_password));
			return valid;
		}

		if (StringValidator.isBlank(confirmPwd)) {
			ToastUtils.showToast(context,
					context.getString(R.string.please_input_password_again));
			return valid;
		}

		if (!newPwd.equals(confirmPwd)) {
			ToastUtils.showToast(
					context,
					context.getString(R.string.please_input_password_again_error));
			return valid;
		}

		// Compares the new password with the one stored in TApplication.userInfo, not with the
		// typed current password.
		if (newPwd.equals(TApplication.userInfo.getPassword())) {
			ToastUtils.showToast(context,
					context.getString(R.string.new_password_equal_old_password));
			return valid;
		}

		valid = true;
		return valid;
	}

	/**
	 * Does not validate; ChangePwdSubmitListener calls validateInput first.
	 */
	final void submit() {
		ParallelTaskExecutor
				.execute(new ChangePwdRequest(this, context, "加载中", true));
	}

}

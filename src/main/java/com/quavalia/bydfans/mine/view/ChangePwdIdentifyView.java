/*
 * A password-change form that proves identity with an SMS code sent to the bound phone instead of
 * the current password. It inflates its layout, shows the masked bound number, and routes both
 * buttons through one IdentifyClickListener. Sending a code runs SendCodeRequest, whose success
 * starts CountdownRunnable on countdownHandler. Submitting runs IdentifyChangePwdRequest after
 * validateInput has copied the field values into checkCode and newPwd. The package-visible fields
 * are the state those helper classes read and write.
 */
package com.quavalia.bydfans.mine.view;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.AccountApi;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.util.StringUtils;
import com.quavalia.bydfans.util.StringValidator;
import com.quavalia.bydfans.util.ToastUtils;

public class ChangePwdIdentifyView extends RelativeLayout {


	private Button submitButton;
	private View contentView;
	Context context;

	private String account;

	/**
	 * Phone number captured once at construction; sendCode receives it from the click listener.
	 */
	String mobile;

	private EditText newPwdEdit;
	private EditText confirmPwdEdit;
	private EditText checkCodeEdit;

	TextView remarkCodeText;
	Button sendCodeButton;

	private TextView bindNumText;

	 AccountApi userService;

	 /**
	  * Filled by validateInput and read by IdentifyChangePwdRequest, so validation must run before
	  * submit.
	  */
	 String checkCode = "";
	String newPwd = "";
	private String confirmPwd = "";

	 /**
	  * Optional receiver of message 1 after a successful change; it stays null until setMhandler
	  * is called.
	  */
	 Handler handler;
	 final Runnable countdownRunnable;
	 final Handler countdownHandler;
	/**
	 * Length of the resend countdown in seconds. SendCodeRequest writes its own 120 when a code is
	 * sent, so change both together.
	 */
	private final int countdownSeconds = 120;
	int countdown = countdownSeconds;

	public ChangePwdIdentifyView(Context context) {
		super(context);
		// Both are created in the constructor before any button is wired, so a tap can never find
		// them missing.
		countdownRunnable = new CountdownRunnable(this);
		countdownHandler = new CountdownHandler(this);
		initView(context);
	}

	private void initView(Context mContext) {
		this.context = mContext;

		contentView = LayoutInflater.from(mContext).inflate(
				R.layout.view_change_pwd_identify, null);

		// Must come before the findViewById on this for remarkCodeText, which only finds views
		// already attached.
		addView(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		remarkCodeText = (TextView) findViewById(R.id.txt_remark_code);
		newPwdEdit = (EditText) contentView
				.findViewById(R.id.activity_changepsw_edit_password1);
		confirmPwdEdit = (EditText) contentView
				.findViewById(R.id.activity_changepsw_edit_password2);

		checkCodeEdit = (EditText) contentView
				.findViewById(R.id.activity_changepassword_edit_checkcode);
		sendCodeButton = (Button) contentView
				.findViewById(R.id.activity_changepassword_btn_checkcode);

		submitButton = (Button) contentView
				.findViewById(R.id.activity_changepsw_btn_sumit);

		bindNumText = (TextView) contentView
				.findViewById(R.id.activity_changepassword_bindnum);

		account = TApplication.userInfo.getCityCode();
		mobile = TApplication.userInfo.getPhoneNum();
		bindNumText.setText(context.getString(R.string.activity_bind_num)
				+ StringUtils.maskString(TApplication.userInfo.getPhoneNum(), 3, 3, 5));

		userService = new AccountApi();

		bindListeners();

		// An empty number, or one starting with "0", replaces the masked number with the no-phone
		// text.
		if (!StringUtils.isEmpty(TApplication.userInfo.getPhoneNum())) {
			if (!TApplication.userInfo.getPhoneNum().substring(0, 1).equals("0")) {
				bindNumText.setText(context.getString(R.string.activity_bind_num)
						+ StringUtils.maskString(TApplication.userInfo.getPhoneNum(), 3, 3, 5));
			}else {
				bindNumText.setText(context.getString(R.string.mine_phome_null));
			}
		} else {
			bindNumText.setText(context.getString(R.string.mine_phome_null));
		}
	}

	public void setMhandler(Handler mHandler) {
		this.handler = mHandler;
	}

	private void bindListeners() {
		IdentifyClickListener listener = new IdentifyClickListener(this);
		submitButton.setOnClickListener(listener);
		sendCodeButton.setOnClickListener(listener);
	}

	final boolean validateInput() {
		// Checks run in order and stop at the first failure with a toast. An empty bound phone
		// returns false with no toast at all.
		boolean valid = false;
		checkCode = checkCodeEdit.getText().toString().trim();
		newPwd = newPwdEdit.getText().toString().trim();
		confirmPwd = confirmPwdEdit.getText().toString().trim();

		if (!StringUtils.isEmpty(TApplication.userInfo.getPhoneNum())) {
			// A number starting with "0" counts as no bound phone, matching the display rule in
			// initView.
			if(TApplication.userInfo.getPhoneNum().substring(0,1).equals("0")){
				ToastUtils.showToast(context,  context.getString(R.string.mine_phome_null));
				return valid;
			}
			if (TextUtils.isEmpty(checkCode)) {
				ToastUtils.showToast(context,
						context.getString(R.string.please_input_checkcode));
				return valid;
			}

			if (TextUtils.isEmpty(newPwd)) {
				ToastUtils.showToast(context,
						context.getString(R.string.please_input_new_password));
				return valid;
			}

			if (!StringValidator.isValidPassword(newPwd)) {
				ToastUtils.showToast(
						context,
						context.getString(R.string.please_input_right_password));
				return valid;
			}

			if (TextUtils.isEmpty(confirmPwd)) {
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

			valid = true;
		}


		return valid;
	}

	/**
	 * Does not validate; IdentifyClickListener calls validateInput first. The task is cancelable
	 * and shows the hint text.
	 */
	final void submit() {

			ParallelTaskExecutor.execute(new IdentifyChangePwdRequest(this, context,
					"加载中", true));

	}

	/**
	 * Runs SendCodeRequest as a cancelable task with the same hint text.
	 */
	void sendCode(String mobile){
		ParallelTaskExecutor.execute(new SendCodeRequest(this, context,
				"加载中", true));
	}

}

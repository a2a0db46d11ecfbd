/*
 * Lets a user whose username arrives in the launching intent enter a phone number, an SMS code and
 * a picture captcha before a submit task runs. The BaseActivity hooks supply the layout, bind the
 * views, read the username, attach one listener object per clickable view and load the first
 * captcha. validateAndSubmit checks the inputs in a fixed order and starts submitPhone only when
 * every check passes. Each network step is its own task handed to ParallelTaskExecutor with this
 * activity as argument. The countdown handler and runnable are built together with the activity
 * and also receive it.
 */
package com.quavalia.bydfans.commentbase.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.util.StringValidator;
import com.quavalia.bydfans.util.ToastUtils;
import com.quavalia.bydfans.view.TitleView;

public class CompletePhoneActivity extends BaseActivity {
	EditText phoneEdit, checkCodeEdit;
	TextView remarkText;
	Button  getCodeButton;
	private Button loginButton;

	/**
	 * remainingSeconds takes this 120-second value when the activity is created; both fields are
	 * package-visible.
	 */
	final int countdownSeconds = 120;
	int remainingSeconds = countdownSeconds;
	private final String emptyTextA = "";
	private final String emptyTextB = "";
	

	String pendingValue;
	String username;

	ImageView pictureCodeImage;
	EditText pictureCheckEdit;
	/**
	 * Expected captcha text, compared to the input ignoring case; while it is null,
	 * equalsIgnoreCase returns false, so every captcha entry is rejected.
	 */
	String pictureCode;

	@Override
	protected int getContentViewId() {
		return R.layout.activity_complete_phone;
	}

	@Override
	protected void findViews() {
		TitleView view_title = (TitleView) findViewById(R.id.view_title);
		view_title.setActivityFinish(this);

		remarkText = (TextView) findViewById(R.id.txt_remark_code);
		checkCodeEdit = (EditText) findViewById(R.id.edit_login_test_code);
		phoneEdit = (EditText) findViewById(R.id.edit_login_phone_number);
		getCodeButton = (Button) findViewById(R.id.btn_get_test_code);
		pictureCheckEdit = (EditText) findViewById(R.id.edit_login_phone_check);
		pictureCodeImage = (ImageView) findViewById(R.id.img_login_phone_check_code);
		loginButton = (Button) findViewById(R.id.btn_login);
	}

	@Override
	protected void initGetData() {
		Bundle loginBundle = getIntent().getExtras();
		username = loginBundle.getString("username");
	}

	@Override
	protected void widgetListener() {
		// Each listener is a separate object constructed with this activity, so click handling
		// lives in those classes rather than in an onClick here.
		getCodeButton.setOnClickListener(new CompletePhoneClickListener(this));

		pictureCodeImage.setOnClickListener(new CompleteSubmitClickListener(this));

		loginButton.setOnClickListener(new CompleteGetCodeClickListener(this));

	}

	@Override
	protected void init() {
		// Starts a captcha load as soon as the screen is set up; validateAndSubmit calls
		// loadPictureCode again after a wrong entry.
		loadPictureCode();
	}

	final Handler countdownHandler = new CompletePhoneHandler(this);

	final Runnable countdownRunnable = new CountdownRunnable(this);
	
	/**
	 * Checks stop at the first failure in this order: phone blank, phone not a mobile number, SMS
	 * code blank, captcha empty, captcha mismatch. Example: a valid phone with an empty code field
	 * shows only the please_input_checkcode toast, and the captcha is never examined.
	 */
	final void validateAndSubmit() {
		String phone = phoneEdit.getText().toString();
		String code =  checkCodeEdit.getText().toString();

		if (StringValidator.isBlank(phone)) {
			ToastUtils.showToast(this, getString(R.string.please_input_phonenumber));
		} else if (!StringValidator.isMobileNumber(phone)) {
			ToastUtils.showToast(this, getString(R.string.please_input_right_phonenumber));
		} else if (StringValidator.isBlank(code)) {
			ToastUtils.showToast(this, getString(R.string.please_input_checkcode));
		} else if (TextUtils.isEmpty(pictureCheckEdit.getText().toString())) {
			ToastUtils.showToast(this, getString(R.string.please_input_picture_check_code));
		} else if (!pictureCheckEdit.getText().toString().equalsIgnoreCase(pictureCode)) {
			// A mismatch starts a fresh captcha load before the error toast is shown.
			loadPictureCode();
			ToastUtils.showToast(this, getString(R.string.picture_check_code_error));
		} else {
			submitPhone();
		}
	}
	
	/**
	 * The activity is passed twice, as this and as CompletePhoneActivity.this, which are the same
	 * object here; only the user id differs between calls.
	 */
	final void requestSmsCode(String userId) {
		CompletePhoneTask regTask = new CompletePhoneTask(this, CompletePhoneActivity.this, "加载中", true, userId);
		ParallelTaskExecutor.execute(regTask);
	}

	final void requestVerifyCode(String phone) {
		SendCodeTask task = new SendCodeTask(this, CompletePhoneActivity.this, "加载中", true, phone);
		ParallelTaskExecutor.execute(task);
	}

	final void loadPictureCode() {
		CaptchaLoadTask task = new CaptchaLoadTask(this, CompletePhoneActivity.this, "加载中", true);
		ParallelTaskExecutor.execute(task);// 异步操作
	}

	/**
	 * Private, so it runs only from validateAndSubmit after every input check has passed.
	 */
	private void submitPhone() {
		SubmitPhoneTask phoneTask = new SubmitPhoneTask(this, CompletePhoneActivity.this, "加载中", true);
		ParallelTaskExecutor.execute(phoneTask);
	}
	
}

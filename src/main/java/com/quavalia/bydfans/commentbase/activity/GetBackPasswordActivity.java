/*
 * Walks a user through password recovery in panels that showStep swaps: account plus picture
 * captcha (0), SMS code (1), new password (2), then success (3) or failure (4). Each Next button
 * in onClick validates its panel locally and only then starts a background task through
 * ParallelTaskExecutor, passing this activity. Inputs are copied into package-visible fields such
 * as account, verifyCode and newPassword during validation. The captcha loads while the views are
 * bound and again from the change-image row.
 */
package com.quavalia.bydfans.commentbase.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.AccountApi;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.util.StringValidator;
import com.quavalia.bydfans.util.ToastUtils;
import com.quavalia.bydfans.view.TitleView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GetBackPasswordActivity extends BaseActivity implements View.OnClickListener {

	
	/**
	 * Starts empty and is overwritten by validateAccount; requestRegisterCode receives whatever it
	 * holds at the moment of the click.
	 */
	String account = "";
	/**
	 * Captcha text that validateAccount compares against, ignoring case; while it is null, that
	 * comparison always fails.
	 */
	String expectedCode;
	private EditText accountEdit, pictureCodeEdit;
	private Button nextButton1, nextButton2, backToLoginButton, nextButton3;
	private TextView  backToLoginText, backToLogin3Text, failText, changeImageText;
	private LinearLayout pictureCodeLayout, codeLayout, setPasswordLayout, successLayout, changeImgLayout;
	LinearLayout failLayout;
	private EditText codeEdit;
	TextView remarkText;
	TextView phoneNumText;
	private TitleView titleView;
	
	/**
	 * remainingSeconds takes this 120-second value when the activity is created.
	 */
	final int countdownSeconds = 120;
	int remainingSeconds = countdownSeconds;
	Button getRegistCodeButton;
	String pendingCode = "";
	String newPassword = "";
	private String confirmPassword = "";//验证密码
	String expectedPhone;
	ImageView pictureImage;
	private EditText newPasswordEdit, confirmPasswordEdit;
	
	AccountApi apiClient;
	/**
	 * Overwritten twice: validateAccount stores the captcha input here, then validateCode replaces
	 * it with the SMS code.
	 */
	String verifyCode = "";
	/**
	 * showStep sets this back to true on reaching the success (3) or failure (4) panel.
	 */
	boolean canResend = true;
	/**
	 * Panel index last passed to showStep; 0 until the first call.
	 */
	int currentStep = 0;

	final Runnable countdownRunnable = new PasswordCountdownRunnable(this);

	final Handler countdownHandler = new CountdownHandler(this);
	

	@Override
	protected int getContentViewId() {
		return R.layout.activity_login_find_password;
	}

	@Override
	protected void findViews() {
		titleView = (TitleView) findViewById(R.id.view_title);
		
		pictureCodeLayout = (LinearLayout) findViewById(R.id.ll_get_test_img);
		accountEdit = (EditText) findViewById(R.id.edit_login_account);
		pictureImage = (ImageView) findViewById(R.id.img_get_code);
		
		nextButton3 = (Button) findViewById(R.id.btn_next_3);
		backToLogin3Text = (TextView) findViewById(R.id.txt_back_to_login_3);
		
		codeLayout = (LinearLayout) findViewById(R.id.ll_get_test_code);
		phoneNumText = (TextView) findViewById(R.id.txt_login_phone_number);
		codeEdit = (EditText) findViewById(R.id.edit_login_test_code);
		remarkText = (TextView) findViewById(R.id.txt_remark_code);
		nextButton1 = (Button) findViewById(R.id.btn_next_1);
		backToLoginText = (TextView) findViewById(R.id.txt_back_to_login);
		
		setPasswordLayout = (LinearLayout) findViewById(R.id.ll_set_new_password);
		newPasswordEdit = (EditText) findViewById(R.id.edit_set_new_password);
		confirmPasswordEdit = (EditText) findViewById(R.id.edit_ensure_new_password);
		nextButton2 = (Button) findViewById(R.id.btn_next_2);
		
		successLayout = (LinearLayout)findViewById(R.id.ll_set_success);
		backToLoginButton = (Button) findViewById(R.id.btn_back_to_login);
		
		getRegistCodeButton = (Button) findViewById(R.id.btn_get_regist_test_code);
		pictureCodeEdit = (EditText) findViewById(R.id.edit_login_test_img);
		
		failLayout = (LinearLayout) findViewById(R.id.ll_set_fail);
		failText = (TextView) findViewById(R.id.txt_fail);
		
		changeImgLayout = (LinearLayout) findViewById(R.id.view_change);
		changeImageText = (TextView) findViewById(R.id.txt_change_img);
		// The first captcha load starts during view binding, after every view, including
		// changeImageText, has been looked up.
		loadCaptcha();
	}

	@Override
	protected void init() {
		apiClient = new AccountApi();
	}
	
	@Override
	protected void initGetData() {
		// Fills the failure panel's text with the service number highlighted; the next line
		// underlines the change-image label.
		showServicePhone("400-000-0000");
		changeImageText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
	}

	@Override
	protected void widgetListener() {
		nextButton1.setOnClickListener(this);
		nextButton2.setOnClickListener(this);
		pictureImage.setOnClickListener(this);
		backToLoginText.setOnClickListener(this);
		backToLoginButton.setOnClickListener(this);
		getRegistCodeButton.setOnClickListener(this);
		backToLogin3Text.setOnClickListener(this);
		nextButton3.setOnClickListener(this);

		changeImgLayout.setOnClickListener(this);
		
		// The title bar's back button has its own listener and does not go through onClick.
		titleView.setBackButton(new BackPasswordClickListener(this));
	}

	

	@Override
	public void onClick(View v) {
		// Clicks are routed by view id; an id without a case falls to default and does nothing.
		switch (v.getId()) {
		case R.id.view_change:
			loadCaptcha();
			break;

		case R.id.btn_next_3:
			// validateAccount also stores account and verifyCode, so the lookup task starts only
			// after both fields hold the current input.
			if (validateAccount()) {
				sendCodeRequest(account);
			}
			break;
			
		case R.id.txt_back_to_login_3:
		case R.id.txt_back_to_login:
		case R.id.btn_back_to_login:
			backToLogin();
			break;

		case R.id.btn_get_regist_test_code:
			// Passes the account stored by the most recent validateAccount call, or "" if none has
			// run yet.
			requestRegisterCode(account);
			break;

		case R.id.btn_next_1:
			// Only a blank SMS code is rejected locally before the verification task starts.
			if (validateCode()) {
				requestFindPassword();
			}
			break;

		case R.id.btn_next_2:
			if (validatePassword()) {
				submitNewPassword();
			}
			break;

		
		default:
			break;
		}
	}

	/**
	 * Shows exactly one of the five panels for steps 0 to 4 and records the step in currentStep.
	 * Any other value updates currentStep but leaves visibility unchanged. Steps 3 and 4 also set
	 * canResend back to true.
	 */
	void showStep(int step) {
		currentStep = step;
		switch (step) {
		case 0:
			codeLayout.setVisibility(View.GONE);
			setPasswordLayout.setVisibility(View.GONE);
			successLayout.setVisibility(View.GONE);
			pictureCodeLayout.setVisibility(View.VISIBLE);
			failLayout.setVisibility(View.GONE);
			break;
		case 1:
			codeLayout.setVisibility(View.VISIBLE);
			setPasswordLayout.setVisibility(View.GONE);
			successLayout.setVisibility(View.GONE);
			pictureCodeLayout.setVisibility(View.GONE);
			failLayout.setVisibility(View.GONE);
			break;
		case 2:
			codeLayout.setVisibility(View.GONE);
			setPasswordLayout.setVisibility(View.VISIBLE);
			successLayout.setVisibility(View.GONE);
			pictureCodeLayout.setVisibility(View.GONE);
			failLayout.setVisibility(View.GONE);
			break;
		case 3:
			canResend = true;
			codeLayout.setVisibility(View.GONE);
			setPasswordLayout.setVisibility(View.GONE);
			successLayout.setVisibility(View.VISIBLE);
			pictureCodeLayout.setVisibility(View.GONE);
			failLayout.setVisibility(View.GONE);
			break;
		case 4:
			canResend = true;
			codeLayout.setVisibility(View.GONE);
			setPasswordLayout.setVisibility(View.GONE);
			successLayout.setVisibility(View.GONE);
			pictureCodeLayout.setVisibility(View.GONE);
			failLayout.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	private void backToLogin() {
		// Opens the login screen and finishes this one, so the recovery flow is not left behind it
		// in the back stack.
		Intent i = new Intent(this, LoginOrRegistActivity.class);
		startActivity(i);
		finish();
	}

	/**
	 * Both inputs are stored in fields before any check, so they change even when validation
	 * fails. The checks run in order: account blank, captcha blank, captcha mismatch. The mismatch
	 * check ignores case, so abcd matches ABCD.
	 */
	private boolean validateAccount() {
		account = accountEdit.getText().toString();
		verifyCode = pictureCodeEdit.getText().toString();
		if (StringValidator.isBlank(account)) {
			ToastUtils.showToast(GetBackPasswordActivity.this, getString(R.string.please_input_usern_oremail_orphone));
		} else if (StringValidator.isBlank(verifyCode)) {
			ToastUtils.showToast(GetBackPasswordActivity.this, getString(R.string.please_input_checkcode));
		} else if (!verifyCode.equalsIgnoreCase(expectedCode)) {
			ToastUtils.showToast(GetBackPasswordActivity.this, getString(R.string.please_input_right_checkcode));
		} else {
			return true;
		}
		return false;
		
	}

	/**
	 * Replaces verifyCode with the SMS code and rejects only blank input.
	 */
	private boolean validateCode() {
		verifyCode = codeEdit.getText().toString();
		if (StringValidator.isBlank(verifyCode)) {
			ToastUtils.showToast(GetBackPasswordActivity.this, getString(R.string.please_input_checkcode));
			return false;
		}
		return true;
	}
	
	private void sendCodeRequest(String account) {
		QueryUserTask queryTask = new QueryUserTask(GetBackPasswordActivity.this, this, "加载中", true, account);
		ParallelTaskExecutor.execute(queryTask);
	}

	private void loadCaptcha() {
		PasswordCaptchaTask task = new PasswordCaptchaTask(GetBackPasswordActivity.this, this, "加载中", true);
		ParallelTaskExecutor.execute(task);// 异步操作
	}

	/**
	 * Stores both passwords, then checks: new password blank, new password failing
	 * isValidPassword, confirmation blank, and the two differing (exact, case-sensitive
	 * comparison). The first failure shows its toast and returns false.
	 */
	private boolean validatePassword() {
		newPassword = newPasswordEdit.getText().toString();
		confirmPassword = confirmPasswordEdit.getText().toString();
		
		// 验证格式
		if (StringValidator.isBlank(newPassword)) {
			ToastUtils.showToast(GetBackPasswordActivity.this, getString(R.string.please_input_password));
		} else if (!StringValidator.isValidPassword(newPassword)) {
			ToastUtils.showToast(GetBackPasswordActivity.this, getString(R.string.please_input_right_password));
		} else if (StringValidator.isBlank(confirmPassword)) {
			ToastUtils.showToast(GetBackPasswordActivity.this, getString(R.string.please_input_password_again));
		} else if (!newPassword.equals(confirmPassword)) {
			ToastUtils.showToast(GetBackPasswordActivity.this, getString(R.string.please_input_password_again_error));
		} else {
			return true;
		}
		return false;
	}

	private void submitNewPassword() {
		ResetPasswordTask task = new ResetPasswordTask(GetBackPasswordActivity.this, this, "加载中", true);
		ParallelTaskExecutor.execute(task);
	}

	private void requestRegisterCode(String account) {
		// 发送请求
		PasswordSendCodeTask task = new PasswordSendCodeTask(GetBackPasswordActivity.this, this, "加载中", true);
		ParallelTaskExecutor.execute(task);
	}

	private void requestFindPassword() {
		// 发送请求
		VerifyPhoneTask task = new VerifyPhoneTask(GetBackPasswordActivity.this, this, "加载中", true);
		ParallelTaskExecutor.execute(task);
	}
	

	/**
	 * text is compiled as a regular expression and every match in the tip string is coloured
	 * text_blue. The number shown is built into the string; text only selects what gets coloured.
	 * Example: with the call from initGetData, the single match starts one character after the end
	 * of mine_bine_null2 and spans the 12 characters of the number. Regex metacharacters in text
	 * would change what matches.
	 */
	public void showServicePhone(String text) {
		String tips = getString(R.string.mine_bine_null2)+" 400-000-0000 "+getString(R.string.mine_bine_null3);
        SpannableString ss = new SpannableString(tips);
        Pattern pattern = Pattern.compile(text);
        Matcher matcher = pattern.matcher(ss);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_blue)),
                    start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        failText.setText(ss);
    }
	
	
}

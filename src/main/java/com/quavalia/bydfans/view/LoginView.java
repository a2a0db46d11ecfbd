/*
 * Builds a login panel offering three ways to sign in: account and password, phone number with a
 * code requested for that number, and third-party sign-in through ShareSDK platforms. The first
 * two also require an image check code, fetched in the background. Input is checked on the calling
 * thread, then a task run by ParallelTaskExecutor makes the request. Results come back through
 * attemptLogin, loginAfterCheck and finishLogin. Once the server accepts a user, the NetEase IM
 * client is logged in if its status calls for it, and saveLoginInfo writes the credentials and
 * login flags to a private SharedPrefs file.
 */
package com.quavalia.bydfans.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.AccountApi;
import com.quavalia.bydfans.commentbase.adapter.ImageResourceAdapter;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.commentbase.model.UserInfoBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.util.ChatDataManager;
import com.quavalia.bydfans.util.NetUtils;
import com.quavalia.bydfans.util.SharedPrefs;
import com.quavalia.bydfans.util.StringUtils;
import com.quavalia.bydfans.util.StringValidator;
import com.quavalia.bydfans.util.ToastUtils;

@SuppressLint("SimpleDateFormat")
public class LoginView extends LinearLayout {

	TextView remarkCodeText;
	// 图片验证码
	ImageView checkCodeImage;
	private EditText checkCodeEdit;
	/**
	 * Expected image code, compared case-insensitively with checkCodeEdit; while it is null every
	 * comparison fails.
	 */
	String checkCode;
	String lastCheckCode;

	ImageView phoneCheckCodeImage;
	EditText phoneCheckCodeEdit;
	/**
	 * Expected image code for phone login, compared the same way with phoneCheckCodeEdit.
	 */
	String phoneCheckCode;
	String phoneCheckCodeBackup;

	private View rootView;
	private RadioGroup loginItemsGroup;
	LinearLayout idLoginLayout;
	private EditText idEdit;
	private EditText passwordEdit;
	LinearLayout phoneLoginLayout;
	EditText phoneEdit;

	private EditText testCodeEdit;
	Button getTestCodeButton;

	private Button loginButton;
	TextView forgetPasswordText;
	private GridView otherLoginGrid;

	Context context;

	/**
	 * Countdown length; remainingSeconds starts at this value, 120.
	 */
	final int countdownSeconds = 120;
	int remainingSeconds = countdownSeconds;
	String lastUsername = "";
	String lastPassword = "";
	/**
	 * Emptied whenever the typed username or password differs from the last accepted pair, so a
	 * ticket does not outlive a change of credentials.
	 */
	private String loginTicket = "";

	/**
	 * Decides which login-way string saveLoginInfo stores.
	 */
	boolean phoneLoginMode = false;

	/**
	 * Four icons for otherLoginGrid, in the order QQ, WeChat, Weibo, then the login_unregist
	 * drawable.
	 */
	private final int[] loginIcons = { R.drawable.login_qq,
			R.drawable.login_weixin, R.drawable.login_webo,
			R.drawable.login_unregist };

	String openId = "";
	String unionId = "";
	String accessToken = "";
	String refreshToken = "";
	Platform sharePlatform = null;

	/**
	 * With a step of 10, the derived offsets are -10 and 20.
	 */
	private final int offsetStep = 10;
	private final int offsetReverse = -offsetStep;
	private final int offsetLarge = offsetStep * 2;
	final Runnable timeoutTask = new CountdownTicker(this);
	final Handler uiHandler = new LoginMessageHandler(this);
	UserInfoBean loginAccount;
	/**
	 * Response kept for loginAfterCheck, which reads it without a null check, so it must be set
	 * first.
	 */
	ResponseBean pendingLogin;
	/**
	 * Chooses in loginAfterCheck between logging the IM client in here and handing off to
	 * attemptLogin.
	 */
	boolean useAppAccount;
	private final PlatformActionListener platformActionListener = new ThirdPartyAuthListener(
			this);
	AccountApi loginModel;

	public LoginView(Context context) {
		super(context);
		initView(context);
		loginModel = new AccountApi();
	}

	public LoginView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	/**
	 * Inflates the layout into this view and wires the listeners. It then pre-fills the username
	 * and password saved in the userinfo preferences and requests the first image code, so
	 * building the view starts a network task when a network is available.
	 */
	private void initView(Context context) {
		this.context = context;
		rootView = View.inflate(context, R.layout.view_login_login, this);
		loginItemsGroup = (RadioGroup) rootView
				.findViewById(R.id.group_login_items);
		idLoginLayout = (LinearLayout) rootView.findViewById(R.id.ll_id_login);
		idEdit = (EditText) rootView.findViewById(R.id.edit_login_id);
		passwordEdit = (EditText) rootView
				.findViewById(R.id.edit_login_password);

		remarkCodeText = (TextView) findViewById(R.id.txt_remark_code);
		phoneLoginLayout = (LinearLayout) rootView
				.findViewById(R.id.ll_phone_number_login);
		phoneEdit = (EditText) rootView
				.findViewById(R.id.edit_login_phone_number);

		testCodeEdit = (EditText) rootView
				.findViewById(R.id.edit_login_test_code);
		getTestCodeButton = (Button) rootView
				.findViewById(R.id.btn_get_test_code);
		// 验证码
		checkCodeImage = (ImageView) rootView
				.findViewById(R.id.img_login_check_code);
		checkCodeEdit = (EditText) rootView.findViewById(R.id.edit_login_check);

		phoneCheckCodeImage = (ImageView) rootView
				.findViewById(R.id.img_login_phone_check_code);
		phoneCheckCodeEdit = (EditText) rootView
				.findViewById(R.id.edit_login_phone_check);

		loginButton = (Button) rootView.findViewById(R.id.btn_login);
		// 忘记密码
		forgetPasswordText = (TextView) rootView
				.findViewById(R.id.txt_forget_password);

		otherLoginGrid = (GridView) rootView.findViewById(R.id.grid_other_id);
		otherLoginGrid.setAdapter(new ImageResourceAdapter(context, loginIcons));

		bindListeners(context);
		SharedPrefs preferenceHelper = SharedPrefs.getInstance(
				context.getResources().getString(
						R.string.spkey_file_userinfo), Context.MODE_PRIVATE);
		// A missing key yields an empty string, so the field stays empty; append adds after any
		// text already present.
		idEdit.append(preferenceHelper.getString(
				context.getResources()
						.getString(R.string.spkey_value_username), ""));
		passwordEdit.append(preferenceHelper.getString(
				context.getResources()
						.getString(R.string.spkey_value_password), ""));

		getImgeCode();
	}

	// 启用编辑
	public void setEditTextEnable(boolean value) {
		idEdit.setEnabled(value);
		passwordEdit.setEnabled(value);
		phoneEdit.setEnabled(value);
		testCodeEdit.setEnabled(value);
	}

	/**
	 * Every listener is constructed with this view so it can call back into it.
	 */
	private void bindListeners(Context context) {

		forgetPasswordText
				.setOnClickListener(new GetBackPasswordClickListener(this,
						context));

		loginItemsGroup
				.setOnCheckedChangeListener(new LoginTypeChangeListener(this));

		// The get-code button is wired to LoginSubmitListener, separate from loginButton's
		// LoginButtonListener.
		getTestCodeButton.setOnClickListener(new LoginSubmitListener(this,
				context));
		loginButton.setOnClickListener(new LoginButtonListener(this, context));
		otherLoginGrid.setOnItemClickListener(new ThirdPartyLoginItemListener(
				this, context));

		passwordEdit.setOnKeyListener(new LoginEnterKeyListener(this));
		testCodeEdit.setOnKeyListener(new LoginPasswordEnterKeyListener(this));

		checkCodeImage.setOnClickListener(new LoginImageCodeClickListener(this));
		phoneCheckCodeImage
				.setOnClickListener(new LoginPhoneImageCodeClickListener(this));
	}

	final void getImgeCode() {
		// Without a network this shows a toast and starts no task.
		if (!NetUtils.isNetworkAvailable(context)) {
			Toast.makeText(context,
					context.getString(R.string.exception_net_work_io_message),
					Toast.LENGTH_SHORT).show();
			return;
		} else {
			CheckCodeRequestCallback task = new CheckCodeRequestCallback(this,
					context, "加载中", true);
			ParallelTaskExecutor.execute(task);
		}
	}

	// 手机登陆获取验证码
	final void getPhoneImgeCode() {
		if (!NetUtils.isNetworkAvailable(context)) {
			Toast.makeText(context,
					context.getString(R.string.exception_net_work_io_message),
					Toast.LENGTH_SHORT).show();
			return;
		} else {
			CheckCodeRefreshCallback task = new CheckCodeRefreshCallback(this,
					context, "加载中", true);
			ParallelTaskExecutor.execute(task);
		}

	}

	/**
	 * Checks run in order: empty phone, malformed phone, empty code, then the image code; only the
	 * first failure is shown.
	 */
	final void submitPhoneLogin() {
		String phone = phoneEdit.getText().toString();
		String testCode = testCodeEdit.getText().toString();

		if (StringValidator.isBlank(phone)) {
			ToastUtils.showToast(context,
					context.getString(R.string.please_input_phonenumber));
		} else if (!StringValidator.isMobileNumber(phone)) {
			ToastUtils.showToast(context,
					context.getString(R.string.please_input_right_phonenumber));
		} else if (StringValidator.isBlank(testCode)) {
			ToastUtils.showToast(context,
					context.getString(R.string.please_input_checkcode));
		} else {
			// Case-insensitive, so "aB3d" matches "AB3D"; if phoneCheckCode has not loaded yet
			// this is false and a new image is requested.
			if (phoneCheckCodeEdit.getText().toString()
					.equalsIgnoreCase(phoneCheckCode)) {
				// 图片验证后开始登陆
				loginByPassword(phone, testCode);
			} else {
				// 每次错误都换一次验证码
				getPhoneImgeCode();
				ToastUtils.showToast(context,
						context.getString(R.string.picture_check_code_error));
			}

		}
	}

	/**
	 * Returns true only when every check passes; only then are the inputs recorded in lastUsername
	 * and lastPassword, which saveLoginInfo later uses.
	 */
	@SuppressLint("DefaultLocale")
	boolean validateLoginInput(Context context) {
		boolean flag = false;

		String userName = idEdit.getText().toString();
		String password = passwordEdit.getText().toString();
		// Example: last accepted "alice", now typed "alice2", so the ticket is emptied before any
		// other check, even if validation then fails.
		if (!userName.equals(lastUsername) || !password.equals(lastPassword)) {
			// 如果输入发生变化，需要清空ticket
			loginTicket = "";
		}

		if (StringValidator.isBlank(userName)) {
			ToastUtils.showToast(context,
					context.getString(R.string.please_input_username));
		} else if (userName.contains(" ")) {
			ToastUtils.showToast(context,
					context.getString(R.string.username_can_not_input_space));
		} else if (StringValidator.isBlank(password)) {
			ToastUtils.showToast(context,
					context.getString(R.string.please_input_password));
		} else if (password.contains(" ")) {
			ToastUtils.showToast(context,
					context.getString(R.string.password_can_not_input_space));
		} else if (TextUtils.isEmpty(checkCodeEdit.getText().toString())) {
			ToastUtils
					.showToast(
							context,
							context.getString(R.string.please_input_picture_check_code));
		} else if (!checkCodeEdit.getText().toString()
				.equalsIgnoreCase(checkCode)) {
			// A wrong image code also requests a fresh one, so each retry needs the new image.
			ToastUtils.showToast(context,
					context.getString(R.string.picture_check_code_error));
			getImgeCode();
		} else {
			lastUsername = userName;
			lastPassword = password;
			flag = true;
		}
		return flag;
	}

	/**
	 * Starts PasswordLoginRequest with the given phone and password.
	 */
	final void loginByPhone(String phone, String password) {
		ParallelTaskExecutor
				.execute(new PasswordLoginRequest(this, context, "加载中", true,
						phone, password));
	}

	/**
	 * Starts PhoneCodeLoginRequest; submitPhoneLogin passes it the number and the typed code.
	 */
	private void loginByPassword(String phoneNumber, String phoneCode) {
		ParallelTaskExecutor.execute(new PhoneCodeLoginRequest(this, context,
				"加载中", true, phoneNumber, phoneCode));
	}

	void requestPhoneCode(String phoneNumber) {
		ParallelTaskExecutor.execute(new SendCodeRequest(this, context, "加载中",
				true, phoneNumber));
	}

	/**
	 * The response object must be a UserInfoBean or the cast throws. The IM login runs only when
	 * the status asks for re-login, will not auto-login, or is already logging in. A status of
	 * LOGINED goes straight to finishLogin; any other status takes neither path.
	 */
	void attemptLogin(ResponseBean user) {
		loginAccount = (UserInfoBean) user.getObject();
		StatusCode status = NIMClient.getStatus();
		if (status.shouldReLogin() || status.wontAutoLogin()
				|| status == StatusCode.LOGINING) {
			ThirdPartyNimLoginCallback callback = new ThirdPartyNimLoginCallback(
					this, user);
			// The IM account is getCityCode and the token getAvatarUrl, the same values
			// saveLoginInfo stores under the yx keys.
			NIMClient.getService(AuthService.class)
					.login(new LoginInfo(loginAccount.getCityCode(), loginAccount.getAvatarUrl()))
					.setCallback(callback);
		} else if (status == StatusCode.LOGINED) {
			finishLogin(user);
		}
	}

	/**
	 * Runs the final steps as LoginSuccessTask on the executor.
	 */
	void finishLogin(ResponseBean user) {
		ParallelTaskExecutor.execute(new LoginSuccessTask(this, user));
	}

	/**
	 * Needs loginAccount set and lastPassword from a successful validation. It copies that
	 * password into the account, then stores the login way, username, password, ticket and IM
	 * values. Next it saves the user through ChatDataManager, and only at the end sets the
	 * logged-in and auto-login flags.
	 */
	final void saveLoginInfo() {
		// 记录用户信息
		loginAccount.setPassword(lastPassword);
		String preferenceFileName = context.getString(R.string.spkey_file_userinfo);
		SharedPrefs preferenceHelper = SharedPrefs.getInstance(
				preferenceFileName, Context.MODE_PRIVATE);
		// 记录登陆方式
		if (phoneLoginMode) {
			preferenceHelper.saveString(
					context.getString(R.string.spkey_file_loginway),
					"login_phone");
		} else {
			preferenceHelper.saveString(
					context.getString(R.string.spkey_file_loginway),
					"login_nomal");
		}
		// The username is read from idEdit now rather than from lastUsername.
		preferenceHelper.saveString(
				context.getString(R.string.spkey_value_username), idEdit
						.getText().toString());
		preferenceHelper.saveString(
				context.getString(R.string.spkey_value_password), lastPassword);
		preferenceHelper.saveString(
				context.getString(R.string.spkey_value_ticket),
				loginAccount.getTicket());
		// 保存云信登陆信息
		preferenceHelper.saveString(
				context.getString(R.string.spkey_value_yx_accid),
				loginAccount.getCityCode());
		preferenceHelper.saveString(
				context.getString(R.string.spkey_value_yx_ticket),
				loginAccount.getAvatarUrl());

		new ChatDataManager().saveUser(loginAccount);
		// 保存登陆状态
		preferenceHelper.saveBoolean(
				context.getString(R.string.spkey_value_islogin), true);
		preferenceHelper.saveBoolean(
				context.getString(R.string.spkey_value_isautologin), true);
	}

	// 第三方登陆
	void loginWithShare(String platformName) {
		sharePlatform = ShareSDK.getPlatform(context, platformName);

		if (sharePlatform != null) {
			sharePlatform.setPlatformActionListener(platformActionListener);
			sharePlatform.SSOSetting(false);
			sharePlatform.showUser(null);
		}

	}

	/**
	 * Starts ThirdPartyLoginRequest with the platform's openId and accessToken.
	 */
	final void loginWithCredentials(String openId, String accessToken) {
		ParallelTaskExecutor.execute(new ThirdPartyLoginRequest(this, context,
				"加载中", true, openId, accessToken));
	}

	/**
	 * Uses a new plain thread rather than the executor, so ThirdPartyLoginFinisher runs off the UI
	 * thread.
	 */
	void loginInBackground(ResponseBean response) {
		new Thread(new ThirdPartyLoginFinisher(this, response)).start();
	}

	/**
	 * Needs pendingLogin holding a UserInfoBean. It first stores the phone masked by
	 * StringUtils.maskString with 3, 4, 4. For app accounts, the IM login runs on re-login or
	 * PWD_ERROR, a LOGINED status goes on to loginInBackground, and other statuses do nothing.
	 * Other accounts go through attemptLogin.
	 */
	public void loginAfterCheck(String phoneString) {
		((UserInfoBean) pendingLogin.getObject()).setPhoneNum(StringUtils
				.maskString(phoneString, 3, 4, 4));
		if (useAppAccount) {
			// app用户也登陆云信
			loginAccount = (UserInfoBean) pendingLogin.getObject();
			StatusCode status = NIMClient.getStatus();
			if (status.shouldReLogin() || status == StatusCode.PWD_ERROR) {
				NimLoginCallback callback = new NimLoginCallback(this);
				NIMClient.getService(AuthService.class)
						.login(new LoginInfo(loginAccount.getCityCode(), loginAccount.getAvatarUrl()))
						.setCallback(callback);
			} else if (status == StatusCode.LOGINED) {
				loginInBackground(pendingLogin);
			}
		} else {
			attemptLogin(pendingLogin);
		}
	}

}

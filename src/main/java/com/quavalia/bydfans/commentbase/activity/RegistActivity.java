/*
 * Registration screen that reads a third-party nickname, portrait, id and platform from the intent
 * and loads a picture verification code on start. It checks the phone number, SMS code, picture
 * code and an optional username and password, then builds a RegisterBean. Network work runs as
 * tasks on ParallelTaskExecutor. handleCodeResult and handleLoginResult act on a ResponseBean: the
 * first starts the resend countdown on the get-code button, and the second stores the logged-in
 * user and closes the screen. Touch handling hides the keyboard and starts a username check once
 * the user leaves the username field.
 */
package com.quavalia.bydfans.commentbase.activity;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.AccountApi;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.commentbase.model.RegisterBean;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.commentbase.model.UserInfoBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.util.ChatDataManager;
import com.quavalia.bydfans.util.DatabaseManager;
import com.quavalia.bydfans.util.DeviceInfo;
import com.quavalia.bydfans.util.FileUtils;
import com.quavalia.bydfans.util.LogUtil;
import com.quavalia.bydfans.util.SharedPrefs;
import com.quavalia.bydfans.util.StringValidator;
import com.quavalia.bydfans.util.ToastUtils;
import com.quavalia.bydfans.util.UserSession;
import com.quavalia.bydfans.util.ViewUtils;
import com.quavalia.bydfans.view.TitleView;
import com.quavalia.bydfans.xmpp.manager.MessageTipsStore;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

public class RegistActivity extends BaseActivity {
    private final String blank;
    protected int stage;
    EditText usernameEdit;
    private EditText passwordEdit;
    private EditText phoneEdit;
    private EditText testCodeEdit;
    Button getTestCodeButton;
    CheckBox agreeCheckBox;
    private View loginLayout;
    private TextView disclaimerText;
    Button loginButton;
    View personalLayout;
    private TitleView titleView;
    private String username;
    private String passwordText;
    private String checkCode;
    String phoneNumber;
    private String token;
    RegisterBean registRequest;

    /**
     * The resend countdown starts from this value, 120, and handleCodeResult resets countdown to
     * it on each successful send.
     */
    private final int codeCountdownMax;
    int countdown;

    private final boolean thirdPartyLogin;

    /**
     * The countdown runnable and handler are built here, so they exist before any view does and
     * handleCodeResult can post to them.
     */
    public RegistActivity() {
        this.stage = 0;
        this.blank = "";
        this.username = "";
        this.passwordText = "";
        this.checkCode = "";
        this.phoneNumber = "";
        this.token = "";
        this.codeCountdownMax = 120;
        this.countdown = this.codeCountdownMax;
        this.thirdPartyLogin = false;
        this.suggestShown = false;
        this.thirdPartyId = "";
        this.nickName = "";
        this.portrait = "";
        this.platform = "";
        this.countdownRunnable = new RegistCountdownRunnable(this);
        this.countdownHandler = new RegistHandler(this);
        return;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.view_login_regist;
    }

    @Override
    protected void findViews() {

        titleView = (TitleView) this.findViewById(R.id.view_title);
        titleView.setVisibility(View.VISIBLE);
        titleView.setActivityFinish(this);
        scrollView = (ScrollView) this.findViewById(R.id.scl_regiset);
        usernameEdit = (EditText) this.findViewById(R.id.edit_regist_name);
        passwordEdit = (EditText) this.findViewById(R.id.edit_password);
        phoneEdit = (EditText) this.findViewById(R.id.edit_telephone_number);
        testCodeEdit = (EditText) this.findViewById(R.id.edit_regist_test_code);
        getTestCodeButton = (Button) this.findViewById(R.id.btn_get_regist_test_code);
        agreeCheckBox = (CheckBox) this.findViewById(R.id.ckb_login);
        loginLayout = this.findViewById(R.id.view_login);
        disclaimerText = (TextView) this.findViewById(R.id.txt_Disclaimers);
        loginButton = (Button) this.findViewById(R.id.btn_login);
        remarkCodeText = (TextView) this.findViewById(R.id.txt_remark_code);
        suggestLayout = this.findViewById(R.id.view_suggest);
        suggestNameView = (TextView) this.findViewById(R.id.txt_suggest_name);
        // Draws the suggested name underlined and anti-aliased.
        suggestNameView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        suggestNameView.getPaint().setAntiAlias(true);
        this.personalCheckLayout = this.findViewById(R.id.view_ckb_personal);
        this.personalLayout = this.findViewById(R.id.view_personal);
        personalCheckBox = (CheckBox) this.findViewById(R.id.ckb_personal);
        pictureCodeEdit = (EditText) this.findViewById(R.id.edit_regist_check);
        pictureCodeImage = (ImageView) this.findViewById(R.id.img_regist_check_code);
        // accountApi is created along with the views, so it stays null until findViews has run.
        this.accountApi = new AccountApi();
    }

    @Override
    protected void initGetData() {
        // The launching intent must carry extras, because getExtras returns null when there are
        // none and the reads below depend on it.
        Bundle extras = getIntent().getExtras();
        this.nickName = extras.getString("nickName");
        this.portrait = extras.getString("portrait");
        this.thirdPartyId = extras.getString("id");
        this.platform = extras.getString("platform");
        // The platform code picks the nickname prefix: "300" gives qq_, "302" gives sina_, "301"
        // gives wx_, and any other value leaves the name unchanged. For example, "301" with Tom
        // gives wx_Tom, and a missing nickname becomes wx_null.
        if ("300".equals(this.platform)) {
            this.nickName = ("qq_" + this.nickName);
        } else if ("302".equals(this.platform)) {
            this.nickName = ("sina_" + this.nickName);
        } else if ("301".equals(this.platform)) {
            this.nickName = ("wx_" + this.nickName);
        }
    }

    @Override
    protected void widgetListener() {
        this.disclaimerText.setOnClickListener(new RegistDisclaimerClickListener(this));
        this.loginLayout.setOnClickListener(new AgreeToggleClickListener(this));
        this.personalCheckLayout.setOnClickListener(new PasswordToggleClickListener(this));

        this.personalCheckBox.setOnCheckedChangeListener(new ShowHideOnCheckListener(this));
        // One listener instance serves both the login button and the get-code button.
        RegistButtonsClickListener registClickListener = new RegistButtonsClickListener(this);
        this.testCodeEdit.setOnClickListener(new ScrollToLowerClickListener(this));
        this.testCodeEdit.setOnFocusChangeListener(new FocusScrollListener(this));
        this.loginButton.setOnClickListener(registClickListener);
        this.getTestCodeButton.setOnClickListener(registClickListener);
        this.testCodeEdit.setOnKeyListener(new EnterKeyListener(this));
        suggestNameView.setOnClickListener(new ResetPhoneClickListener(this));
        pictureCodeImage.setOnClickListener(new RegistClickListener(this));
    }

    @Override
    protected void init() {
        // The picture verification code is requested as soon as the screen initialises.
        showLoading();
    }

    /**
     * 加载图形验证码
     */
    final void showLoading() {
        // Runs RegistCheckCodeTask with 加载中 as the loading text. checkRegistInput also calls this
        // after a wrong picture code, so each mismatch fetches a new code.
        ParallelTaskExecutor.execute(new RegistCheckCodeTask(this, this, "加载中", true));
    }

    /**
     * 注册输入验证
     */
    final boolean checkRegistInput() {
        // Returns true only when every check passes; otherwise it shows one toast for the first
        // problem and returns false. With the personal box checked, the username is checked first
        // (non-empty and a valid nickname), then the password (non-empty and valid). After that
        // come the phone (non-empty and in mobile format), the SMS code, and the picture code's
        // presence and match.
        boolean result = false;
        // The phone and SMS code are copied into fields even when validation later fails, so
        // phoneNumber always holds the last attempt.
        checkCode = this.testCodeEdit.getText().toString();
        phoneNumber = this.phoneEdit.getText().toString();
        if (personalCheckBox.isChecked()) {
            username = this.usernameEdit.getText().toString();
            passwordText = this.passwordEdit.getText().toString();
            if (TextUtils.isEmpty(username)) {
                ToastUtils.showToast(this, this.getResources().getString(R.string.please_input_username));
                return result;
            }
            if (!StringValidator.isValidNickname(username)) {
                ToastUtils.showToast(this, this.getResources().getString(R.string.please_input_right_username));
                return result;
            }
            if (TextUtils.isEmpty(passwordText)) {
                ToastUtils.showToast(this, this.getResources().getString(R.string.please_input_password));
                return result;
            }
            if (!StringValidator.isValidPassword(passwordText)) {
                ToastUtils.showToast(this, this.getResources().getString(R.string.please_input_right_password));
                return result;
            }
        }
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtils.showToast(this, this.getResources().getString(R.string.please_input_phonenumber));
        } else if (!StringValidator.isMobileNumber(phoneNumber)) {
            ToastUtils.showToast(this, this.getResources().getString(R.string.please_input_right_phonenumber));
        } else if (TextUtils.isEmpty(checkCode)) {
            ToastUtils.showToast(this, this.getResources().getString(R.string.please_input_checkcode));
        } else if (TextUtils.isEmpty(pictureCodeEdit.getText().toString())) {
            ToastUtils.showToast(this, getString(R.string.please_input_picture_check_code));
        } else if (!pictureCodeEdit.getText().toString().equalsIgnoreCase(pictureCode)) {
            showLoading();
            ToastUtils.showToast(this, getString(R.string.picture_check_code_error));
        } else {
            // A new RegisterBean replaces any earlier one. Without the personal box, account and
            // password are empty strings, so the bean carries only the phone, the SMS code, an
            // empty email and the local IPv4 address as referrer.
            this.registRequest = new RegisterBean();
            if (personalCheckBox.isChecked()) {
                this.registRequest.setAccount(username);
                this.registRequest.setPassword(passwordText);
            } else {
                this.registRequest.setAccount("");
                this.registRequest.setPassword("");
            }
            this.registRequest.setPhone(phoneNumber);
            LogUtil.debug("==checkcode=====>>>>>>>>");
            this.registRequest.setCheckcode(checkCode);
            this.registRequest.setEmail("");
            this.registRequest.setReferrer(getLocalIpAddress());
            result = true;
        }
        return result;
    }

    /**
     * 校验手机号是否输入的正确
     */
    final boolean checkPhoneInput() {
        // Applies the same phone rules as checkRegistInput without the other fields, and stores
        // the text in phoneNumber either way.
        boolean result = false;
        phoneNumber = this.phoneEdit.getText().toString();
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtils.showToast(this, this.getResources().getString(R.string.please_input_phonenumber));
        } else if (!StringValidator.isMobileNumber(phoneNumber)) {
            ToastUtils.showToast(this, this.getResources().getString(R.string.please_input_right_phonenumber));
        } else {
            result = true;
        }
        return result;
    }

    final void requestRegistCode() {
        // Runs RegistSubmitTask with the same loading text.
        ParallelTaskExecutor.execute(new RegistSubmitTask(this, this, "加载中", true));
    }

    /**
     * Set only by a successful handleLoginResult; saveLoginInfo reads it.
     */
    private UserInfoBean userInfo;


    void handleLoginResult(ResponseBean result) {
        // The status "10000" takes the success path. The returned user is merged with the current
        // global user through copyFrom and becomes TApplication.userInfo. Then the database and
        // preferences are prepared and the screen closes.
        if (result.getStatus().equals("10000")) {
            this.userInfo = (UserInfoBean) result.getObject();
            this.userInfo.copyFrom(TApplication.userInfo);
            TApplication.userInfo = this.userInfo;

            MessageTipsStore.loadMessageTips();
            SharedPrefs prefs = SharedPrefs.getInstance(getString(R.string.spkey_file_userinfo),
                    Context.MODE_PRIVATE);

            int clear1Version = prefs.getInt(getString(R.string.spkey_value_isclear_data_2002), 0);

            // This is the same one-time wipe as after a normal login. A version code of 2002 or
            // lower with the flag at 0 deletes the user's database once, and the flag is then set
            // to 1.
            if (DeviceInfo.getVersionCode() <= 2002 && clear1Version == 0) {
                DatabaseManager.deleteDatabase(TApplication.appContext, TApplication.userInfo.getDixunNumber());
                prefs.saveInt(getString(R.string.spkey_value_isclear_data_2002), 1);
            }
            // Database setup comes before saveLoginInfo stores the user through ChatDataManager.
            DatabaseManager.initDatabase(this.userInfo.getDixunNumber());
            saveLoginInfo();
            FileUtils.refresh();
            this.finish();
        } else if (result.getStatus().equals("60004")) {
            // For "60004" only the token is cleared; no toast is shown and the user state is left
            // as it is.
            this.token = "";
        } else {
            // Any other status shows the response's info text and drops the session back to
            // tourist.
            ToastUtils.showToast(this, result.getInfo());
            UserSession.resetToTourist();
        }
    }

    private void saveLoginInfo() {
        // The password typed on this screen is set on the user before ChatDataManager saves it.
        // When the personal box was unchecked, passwordText is still the empty string from the
        // constructor.
        this.userInfo.setPassword(this.passwordText);

        SharedPrefs prefs = SharedPrefs.getInstance(this.getResources().getString(R.string.spkey_file_userinfo),
                Context.MODE_PRIVATE);
        prefs.saveString(this.getResources().getString(R.string.spkey_value_username), this.userInfo.getUserName());
        prefs.saveString(this.getResources().getString(R.string.spkey_value_password), this.passwordText);
        prefs.saveString(this.getResources().getString(R.string.spkey_value_ticket), this.userInfo.getTicket());

        ChatDataManager chatDataManager = new ChatDataManager();
        chatDataManager.saveUser(userInfo);

        // The login and auto-login flags are written last, after the username, password and
        // ticket.
        prefs.saveBoolean(this.getResources().getString(R.string.spkey_value_islogin), true);
        prefs.saveBoolean(this.getResources().getString(R.string.spkey_value_isautologin), true);
    }

    void loadPictureCode(String number) {
        // Runs RegistSmsTask for the given number with 加载中 as the loading text.
        ParallelTaskExecutor.execute(new RegistSmsTask(this, this, "加载中", true, number));
    }

    final Runnable countdownRunnable;
    final Handler countdownHandler;

    void handleCodeResult(ResponseBean result) {
        if (result.getStatus().equals("10000")) {
            ToastUtils.showToast(this, getResources().getString(R.string.hint_checkcode_send_success));
            // On success, countdown goes back to 120 and the remark text appears. The button turns
            // grey and disabled with a label such as the reget text followed by (120), and
            // countdownRunnable is scheduled one second later.
            this.countdown = this.codeCountdownMax;

            this.remarkCodeText.setVisibility(View.VISIBLE);
            this.getTestCodeButton.setBackgroundResource(R.drawable.button_gray_e6_shape);
            this.getTestCodeButton.setTextColor(getResources().getColor(R.color.grey_b4));
            this.getTestCodeButton.setText(getResources().getString(R.string.activity_regist_reget_test_code) + "(" + this.countdown + ")");
            this.getTestCodeButton.setEnabled(false);

            this.countdownHandler.postDelayed(this.countdownRunnable, 1000L);
        } else {
            // On failure, status and info are shown run together; for example, E1 and busy give
            // E1busy.
            ToastUtils.showToast(this, result.getStatus() + result.getInfo());
        }
    }

    /**
     * Walks every network interface and returns the first non-loopback IPv4 address as text,
     * skipping IPv6 addresses. Returns an empty string when none is found or the lookup throws.
     * checkRegistInput puts the result in the request as the referrer.
     */
    public static String getLocalIpAddress() {
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            while (networkInterfaces.hasMoreElements()) {
                Enumeration<InetAddress> inetAddresses = networkInterfaces.nextElement().getInetAddresses();
                while (inetAddresses.hasMoreElements()) {
                    InetAddress inetAddress = inetAddresses.nextElement();
                    if (!inetAddress.isLoopbackAddress() && (inetAddress instanceof Inet4Address)) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (Exception ex) {
        }
        return "";
    }


    private View personalCheckLayout;

    String thirdPartyId;
    String nickName;
    String portrait;
    String platform;
    ScrollView scrollView;
    AccountApi accountApi;
    private TextView remarkCodeText;


    TextView suggestNameView;              //建议户名
    View suggestLayout;                    //建议户名layout
    private boolean suggestShown;
    String lastInput;
    EditText pictureCodeEdit;           //图形验证码输入框
    ImageView pictureCodeImage;        //图形验证码
    CheckBox personalCheckBox;
    /**
     * The expected picture code text, which checkRegistInput compares with the input
     * case-insensitively.
     */
    String pictureCode;
    String hint;

    public void loadPortrait(String info) {
        // The check is skipped when the text equals lastInput. A null lastInput never matches, so
        // the first call always runs RegistUsernameCheckTask.
        if (!info.equals(this.lastInput)) {
            ParallelTaskExecutor.execute(new RegistUsernameCheckTask(this, info));
        }
    }

    final void checkPhoneRegistered(String paramString) {
        // Runs RegistRequestTask with the given string and 加载中 as the loading text.
        ParallelTaskExecutor.execute(new RegistRequestTask(this, this, "加载中", true, paramString));
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is inspected, and every event still goes on to
        // super.dispatchTouchEvent.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）
            View v = getCurrentFocus();
            if (LoginOrRegistActivity.isTouchOutsideEditText(v, ev)) {
                ViewUtils.toggleSoftInput(false, this);
            }
            if (v != null) {
                // A touch on the username field sets suggestShown, which marks that the field has
                // been entered.
                if (LoginOrRegistActivity.isTouchInside(getUsernameView(), ev)) {
                    this.setSuggestShown(true);
                }
            }

            if (v != null) {
                // Touches on the personal box, the username field or the back area never start a
                // check. A touch anywhere else, with a non-empty name and suggestShown set, runs
                // the check once and clears suggestShown. While the suggestion layout is visible,
                // a touch on the suggested name is also excluded.
                if (LoginOrRegistActivity.isTouchInside(this.personalCheckBox, ev)
                        || LoginOrRegistActivity.isTouchInside(getUsernameView(), ev)||LoginOrRegistActivity.isTouchInside(this.titleView.getLl_title_back(), ev)) {

                } else {
                    //若建议户名可见
                    if (getSuggestLayout().getVisibility() == View.VISIBLE) {
                        if (!LoginOrRegistActivity.isTouchInside(getSuggestNameView(), ev)) {
                            if (!TextUtils.isEmpty(getUsername()) && isSuggestShown()) {
                                this.setSuggestShown(false);
                                loadPortrait(getUsername());
                            }
                        }
                    } else {
                        if (!TextUtils.isEmpty(getUsername()) && isSuggestShown()) {
                            this.setSuggestShown(false);
                            loadPortrait(getUsername());
                        }
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }


    public String getUsername() {
        return usernameEdit.getText().toString();
    }

    public void setSuggestShown(boolean shown) {
        this.suggestShown = shown;
    }

    public boolean isSuggestShown() {
        return suggestShown;
    }

    public View getSuggestNameView() {
        return suggestNameView;
    }

    public View getSuggestLayout() {
        return suggestLayout;
    }

    public View getUsernameView() {
        return usernameEdit;
    }

}

/*
 * Registration form view that inflates its layout into itself, wires listener objects built around
 * this view, and checks the input before any background request is queued. The flow for a new
 * account is to load a picture check code, validate the phone and request an SMS code, and then
 * validate every field and submit. When an SMS code is sent, the code button is disabled and a
 * countdown is posted on the handler. A successful registration installs the new user in
 * TApplication, prepares per-user storage, saves the login in shared preferences and finishes the
 * hosting Activity. Requests go to ParallelTaskExecutor together with this view, and several
 * fields are package-visible so that other classes in the package can reach them.
 */
package com.quavalia.bydfans.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.AccountApi;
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
import com.quavalia.bydfans.util.NetUtils;
import com.quavalia.bydfans.util.SharedPrefs;
import com.quavalia.bydfans.util.StringValidator;
import com.quavalia.bydfans.util.ToastUtils;
import com.quavalia.bydfans.util.UserSession;
import com.quavalia.bydfans.xmpp.manager.MessageTipsStore;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

/**
 * 功能描述：注册视图
 */
public class RegistView extends LinearLayout {

    /**
     * 当前状态
     */
    protected int currentState = 0;

    private View rootView;

    /**
     * Both constructors go through initView, so the child views and listeners are ready before the
     * view is attached.
     */
    public RegistView(Context context) {
        super(context);
        initView(context);
    }

    public RegistView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    ScrollView scrollView;

    /**
     * 昵称
     */
    EditText nameEdit;
    /**
     * 密码
     */
    private EditText passwordEdit;
    /**
     * 手机号码
     */
    private EditText phoneEdit;
    /**
     * 验证码编辑框
     */
    private EditText testCodeEdit;

    /**
     * Filled by validateRegist. userName and password only change when the personal-info box is
     * checked, so otherwise they keep their earlier values, which start as empty strings.
     */
    private String userName = "";
    private String password = "";
    private String testCode = "";
    String    phoneNumber   = "";
    /**
     * 注册时提示信息
     */
    private String tipText = "";
    private final String emptyText = "";
    /**
     * 获取验证码按钮
     */
    Button testCodeButton;

    CheckBox loginCheckBox;
    private View loginView;

    /**
     * 免责声明
     */
    private TextView disclaimersText;

    /**
     * 验证码备注提示
     */
    private TextView remarkCodeText;
    private UserInfoBean userInfo;

    /**
     * 推荐用户名
     */
    TextView suggestName;
    View     suggestView;
    String   suggestText;
    /**
     * Expected text of the picture check code. validateRegist compares the typed code with it
     * ignoring case, and while it is null every comparison fails.
     */
    String  checkCode;
    String  imageCodeText;
    private final boolean enableFlag         = false;
    /**
     * Written and read only through setEditName and getIsEditName; nothing else in this class uses
     * it.
     */
    private       boolean editNameFlag       = false;
    /**
     * 个人信息选项view
     */
    private View            personalCheckView;
    View personalView;
    CheckBox personalCheckBox;

    /**
     * 登陆按钮
     */
    Button loginButton;

    Context context;
    /**
     * 请求数据加载器
     */
    AccountApi dataLoader;
    /**
     * 请求参数
     */
    RegisterBean request;

    /**
     * 图片验证码输入框
     */
    EditText checkCodeEdit;
    /**
     * 图片验证码
     */
    ImageView checkCodeImage;

    /**
     * 刷新获取验证码时间
     */
    private final int totalCountdown = 120;
    /**
     * Seconds left before the get-code button can be used again; it is reset to totalCountdown
     * each time an SMS code is sent.
     */
    int countdown = totalCountdown;

    /**
     * 获取验证码倒时计时器
     */
    final Runnable countdownRunnable = new RegetCodeCountdownTask(this);

    /**
     * 处理UI界面的Handler
     */
    final Handler handler = new RegistMessageHandler(this);


    // <editor-fold defaultstate="collapsed" desc=" 初始化界面 ">
    private void initView(Context context) {

        // Kept for toasts, string lookups and the Activity cast in handleRegistResponse, so a
        // successful registration needs this context to be an Activity.
        this.context = context;

        // Inflating with this as the parent attaches the layout's children to this LinearLayout
        // and returns this view, so rootView.findViewById and findViewById search the same tree.
        rootView = View.inflate(context, R.layout.view_login_regist, this);
        scrollView = (ScrollView) rootView.findViewById(R.id.scl_regiset);
        nameEdit = (EditText) rootView.findViewById(R.id.edit_regist_name);
        passwordEdit = (EditText) rootView.findViewById(R.id.edit_password);
        phoneEdit = (EditText) rootView.findViewById(R.id.edit_telephone_number);
        testCodeEdit = (EditText) rootView.findViewById(R.id.edit_regist_test_code);
        testCodeButton = (Button) rootView.findViewById(R.id.btn_get_regist_test_code);

        loginCheckBox = (CheckBox) rootView.findViewById(R.id.ckb_login);
        loginView = rootView.findViewById(R.id.view_login);
        disclaimersText = (TextView) rootView.findViewById(R.id.txt_Disclaimers);
        loginButton = (Button) rootView.findViewById(R.id.btn_login);
        remarkCodeText = (TextView) this.findViewById(R.id.txt_remark_code);
        suggestView = findViewById(R.id.view_suggest);
        suggestName = (TextView) this.findViewById(R.id.txt_suggest_name);
        // setFlags replaces all paint flags with underline alone, which is why anti-aliasing is
        // switched back on afterwards.
        Paint p = suggestName.getPaint();
        p.setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
        p.setAntiAlias(true);// 抗锯齿

        personalCheckView = findViewById(R.id.view_ckb_personal);
        personalView = findViewById(R.id.view_personal);
        personalCheckBox = (CheckBox) findViewById(R.id.ckb_personal);
        checkCodeEdit = (EditText) findViewById(R.id.edit_regist_check);
        checkCodeImage = (ImageView) findViewById(R.id.img_regist_check_code);
        // Listeners are bound last because they use the views found above.
        dataLoader = new AccountApi();
        bindDisclaimerListener();
        bindListeners();
    }

    /**
     * 获取并设置图片验证码
     */
    public void getRegistImageCode() {
        // 刷新验证码图片
        getImgeCode();
    }

    /**
     * 设置edittext是否可点
     *
     * @param enable
     */
    public void setEditTextEnable(boolean enable) {
        // Only the four text inputs change; the picture code field, the check boxes and the
        // buttons keep their state.
        nameEdit.setEnabled(enable);
        passwordEdit.setEnabled(enable);
        phoneEdit.setEnabled(enable);
        testCodeEdit.setEnabled(enable);
    }

    /**
     * 绑定 “免责声明”监听
     */
    private void bindDisclaimerListener() {
        View.OnClickListener disclaimerClickListener = new RegistDisclaimersClickListener
                (this);
        disclaimersText.setOnClickListener(disclaimerClickListener);
    }

    /**
     * 绑定并设置监听
     */
    private void bindListeners() {
        // 同意免责声明监听
        View.OnClickListener agreeListener = new RegistProtocolToggleListener(this);
        loginView.setOnClickListener(agreeListener);
        // 是否需要个人信息监听
        View.OnClickListener personalListener = new RegistNameToggleListener(this);
        personalCheckView.setOnClickListener(personalListener);
        // The personal-info option gets a click listener on its row and a checked-change listener
        // on the box itself.
        personalCheckBox.setOnCheckedChangeListener(new RegistUsernameCheckedListener(this));

        // 注册点击监听
        View.OnClickListener onClickListener = new RegistButtonClickListener(this);

        testCodeEdit.setOnClickListener(new RegistScrollDownClickListener(this));
        testCodeEdit.setOnFocusChangeListener(new RegistScrollFocusListener(this));

        // The register button and the get-code button share one listener instance.
        loginButton.setOnClickListener(onClickListener);
        testCodeButton.setOnClickListener(onClickListener);
        // 按键监听
        testCodeEdit.setOnKeyListener(new RegistEnterKeyListener(this));
        suggestName.setOnClickListener(new RegistUsernameResetListener(this));

        // 点击刷新图片验证码
        checkCodeImage.setOnClickListener(new RegistImageCodeClickListener(this));
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc=" 网络加载 ">


    /**
     * 加载图片验证码
     */
    final void getImgeCode() {
        // With no network only a toast is shown and no request task is created.
        if (!NetUtils.isNetworkAvailable(context)) {
            Toast.makeText(
                    context,
                    context.getString(R.string.exception_net_work_io_message),
                    Toast.LENGTH_SHORT).show();
        } else {
            ParallelTaskExecutor.execute(new RegistImageCodeRequest(this, context, "加载中", true));
        }
    }


    /**
     * 验证注册界面输入的内容
     *
     * @return 验证成功返回true, 否则false
     */
    final boolean validateRegist() {
        // 验证码
        testCode = testCodeEdit.getText().toString();
        // The phone number and the SMS code are read on every call before any check, so these
        // fields are refreshed even when validation stops early.
        phoneNumber = phoneEdit.getText().toString();
        // Name and password are only read and checked when the personal-info box is checked;
        // otherwise the account is sent with an empty name and password.
        if( personalCheckBox.isChecked() ) {
            userName = nameEdit.getText().toString();
            password = passwordEdit.getText().toString();
            if (TextUtils.isEmpty(userName)) {
                ToastUtils.showToast(context, context.getResources().getString(R.string.please_input_username));
                return false;
            } else if (!StringValidator.isValidNickname(userName)) {
                ToastUtils.showToast(context, context.getResources().getString(R.string.please_input_right_username));
                return false;
            }
            if (TextUtils.isEmpty(password)) {
                ToastUtils.showToast(context, context.getResources().getString(R.string.please_input_password));
                return false;
            } else if (!StringValidator.isValidPassword(password)) {
                ToastUtils.showToast(context, context.getResources().getString(R.string.please_input_right_password));
                return false;
            }
        }
        // Checks run in a fixed order and stop at the first failure, each with its own toast:
        // name, password, phone, SMS code, and then the picture code.
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtils.showToast(context, context.getResources().getString(R.string.please_input_phonenumber));
            return false;
        } else if (!StringValidator.isMobileNumber(phoneNumber)) {

            ToastUtils.showToast(context, context.getResources().getString(R.string.please_input_right_phonenumber));
            return false;
        }

        if (TextUtils.isEmpty(testCode)) {
            ToastUtils.showToast(context, context.getResources().getString(R.string.please_input_checkcode));
            return false;
        } else if (TextUtils.isEmpty(checkCodeEdit.getText().toString())) {
            ToastUtils.showToast(context,
                    context.getString(R.string.please_input_picture_check_code));
            return false;
        } else if (!checkCodeEdit.getText().toString().equalsIgnoreCase(checkCode)) {
            // A wrong picture code loads a fresh image first, so the next attempt has to match the
            // new code.
            getImgeCode();
            ToastUtils.showToast(context, context.getString(R.string.picture_check_code_error));
            return false;
        } else {
            // The request is only built after every check passes, so after a failed validation the
            // field keeps its previous value.
            request = new RegisterBean();
            if (personalCheckBox.isChecked()) {
                request.setAccount(userName);
                request.setPassword(password);
            } else {
                request.setAccount("");
                request.setPassword("");
            }

            request.setPhone(phoneNumber);
            LogUtil.debug("==checkcode=====>>>>>>>>");
            request.setCheckcode(testCode);
            request.setEmail("");
            // getPhoneIp can return an empty string, which is then sent as the referrer.
            request.setReferrer(getPhoneIp());
            return true;
        }
    }

    /**
     * 验证注册菜则手机的状态
     *
     * @return boolean
     */
    final boolean validatePhone() {
        // Returns true only for a non-empty number that StringValidator accepts as a mobile
        // number; each failure shows its toast and falls through to false.
        phoneNumber = phoneEdit.getText().toString();
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtils.showToast(context, context.getResources().getString(R.string.please_input_phonenumber));
        } else if (!StringValidator.isMobileNumber(phoneNumber)) {

            ToastUtils.showToast(context, context.getResources().getString(R.string.please_input_right_phonenumber));
        } else {
            return true;
        }
        return false;
    }

    /**
     * 注册请求
     */
    final void requestRegist() {
        // This does no validation; the request it sends is the field that validateRegist builds.
        ParallelTaskExecutor.execute(new RegistSubmitRequest(this, context, "加载中", true));
    }

    /**
     * 处理请求回复
     *
     * @param responseBean
     */
    void handleRegistResponse(ResponseBean responseBean) {
        // Status 10000 is the only branch that logs the new user in. 60004 only clears the tip
        // text, and any other status shows the server message and resets the session to tourist.
        if (responseBean.getStatus().equals("10000")) {
            userInfo = (UserInfoBean) responseBean.getObject();
            // copyFrom is called with the previous global user info before the new bean replaces
            // it.
            userInfo.copyFrom(TApplication.userInfo);
            TApplication.userInfo = userInfo;
            MessageTipsStore.loadMessageTips();
            SharedPrefs sp = SharedPrefs.getInstance(context.getString(R.string.spkey_file_userinfo), Context.MODE_PRIVATE);// 标记用户状态

            // The flag under this key makes the database deletion below run at most once per
            // install: it starts at 0 and is set to 1 after deleting. For example, version code
            // 2002 with flag 0 deletes, and version code 2003 never does.
            int isClearData =    sp.getInt(context.getString(R.string.spkey_value_isclear_data_2002), 0);
            if (DeviceInfo.getVersionCode() <= 2002 && isClearData == 0) {
                // TApplication.userInfo is already the new user here, so the database deleted
                // belongs to the new user's number, and initDatabase then sets it up again.
                DatabaseManager.deleteDatabase(TApplication.appContext, TApplication.userInfo.getDixunNumber());
                sp.saveInt(context.getString(R.string.spkey_value_isclear_data_2002), 1);
            }

            // The database is initialised before saveUserInfo stores the user through
            // ChatDataManager, and the Activity is finished last.
            DatabaseManager.initDatabase(userInfo.getDixunNumber());
            saveUserInfo();
            FileUtils.init();
            ((Activity) context).finish();
        } else if (responseBean.getStatus().equals("60004")) {
            tipText = "";
        } else {
            ToastUtils.showToast(context, responseBean.getInfo());
            UserSession.resetToTourist();
        }
    }

    /**
     * Writes the username, password, ticket and the login and auto-login flags to the user-info
     * preferences, and stores the user through ChatDataManager. The password comes from the field,
     * which only validateRegist sets and only when the personal-info box is checked.
     */
    private void saveUserInfo() {
        userInfo.setPassword(password);
        SharedPrefs sp = SharedPrefs.getInstance(context.getResources().getString(R.string.spkey_file_userinfo), Context.MODE_PRIVATE);
        sp.saveString(
                context.getResources().getString(R.string.spkey_value_username),
                userInfo.getUserName());
        sp.saveString(
                context.getResources().getString(R.string.spkey_value_password),
                password);
        sp.saveString(
                context.getResources().getString(R.string.spkey_value_ticket),
                userInfo.getTicket()
        );

        ChatDataManager chatDataManager = new ChatDataManager();
        chatDataManager.saveUser(userInfo);
        sp.saveBoolean(
                context.getResources().getString(R.string.spkey_value_islogin),
                true);
        sp.saveBoolean(
                context.getResources().getString(R.string.spkey_value_isautologin),
                true);
    }

    /**
     * 获取验证码
     */
    void requestCheckCode(String phoneNumber) {
        // The phone number is passed to the task as an argument and not read from the field.
        ParallelTaskExecutor.execute(new RegistCodeVerifyRequest(this, context, "加载中", true, phoneNumber));
    }

    /**
     * 发送验证码请求的返回值
     *
     * @param responseBean
     */
    void handleSendCodeResponse(ResponseBean responseBean) {
        // On success the countdown restarts at 120. The button is greyed, labelled with the re-get
        // text followed by (120), and disabled, and the countdown runnable is first posted one
        // second later.
        if (responseBean.getStatus().equals("10000")) {
            ToastUtils.showToast(context, context.getResources().getString(R.string.hint_checkcode_send_success));
            countdown = totalCountdown;
            remarkCodeText.setVisibility(View.VISIBLE);
            testCodeButton.setBackgroundResource(R.drawable.button_gray_e6_shape);
            testCodeButton.setTextColor(getResources().getColor(R.color.grey_b4));
            testCodeButton.setText(context.getResources().getString(R.string.activity_regist_reget_test_code) + "(" + countdown + ")");
            testCodeButton.setEnabled(false);
            handler.postDelayed(countdownRunnable, 1000);
        } else {
            // The status code is placed in front of the server message in the toast.
            ToastUtils.showToast(context, responseBean.getStatus() + responseBean.getInfo());
        }
    }


    /**
     * Walks every network interface and each of its addresses in enumeration order, and returns
     * the first address that is IPv4 and not loopback. Any exception, or no match, gives an empty
     * string. The method is static and uses no view state.
     */
    public static String getPhoneIp() {
        String hostIp;
        try {
            Enumeration<NetworkInterface> nis = NetworkInterface.getNetworkInterfaces();
            while (nis.hasMoreElements()) {
                NetworkInterface ni = nis.nextElement();
                Enumeration<InetAddress> ias = ni.getInetAddresses();
                while (ias.hasMoreElements()) {
                    InetAddress ia = ias.nextElement();
                    // 跳过回环地址和非IPv4地址
                    if (!ia.isLoopbackAddress() && ia instanceof Inet4Address) {
                        hostIp = ia.getHostAddress().toString();
                        return hostIp;
                    }
                }
            }
        } catch (Exception e) {
            // 获取失败时返回空字符串
        }
        return "";
    }

    /* 用户名检测的逻辑 */
    public void updateSuggest(String suggestName) {
        // No check is queued when the name equals the last suggested text. A null suggestText
        // never equals, so the check runs, and a null argument throws on equals.
        String userData = suggestName;
        if (!userData.equals(suggestText)) {
            RegistUsernameCheckRequest usernameCheckRequest = new RegistUsernameCheckRequest(this, userData);
            ParallelTaskExecutor.execute(usernameCheckRequest);
        }
    }

    /**
     * 注册时提交手机号码获取验证码
     *
     * @param telephoneNumberString
     */
    final void requestCheckPhone(final String telephoneNumberString) {
        ParallelTaskExecutor.execute(new RegistActionRequest(this, context, "加载中", true, telephoneNumberString));
    }


    /**
     * Reads the live field text, not the userName field that validateRegist fills.
     */
    public String getEditUserName() {
        return nameEdit.getText().toString();
    }

    public void setEditName(boolean flag) {
        editNameFlag = flag;
    }

    public boolean getIsEditName() {
        return editNameFlag;
    }

    /**
     * These getters return the inner views themselves, so callers can change them directly.
     */
    public View getSuggestTextView() {
        return suggestName;
    }

    public View getSuggestView() {
        return suggestView;
    }

    public View getEditName() {
        return nameEdit;
    }

    public View getCkbPersonal() {
        return personalCheckBox;
    }
}

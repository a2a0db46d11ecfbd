/*
 * Screen that completes sign-up after a third-party login or a phone-number login. Callers choose
 * the flow by setting the static loginMode (1 or 2) before starting it. initGetData reads the
 * intent extras for that mode and init adapts the titles and visible sections. widgetListener
 * attaches helper listeners that each receive this activity. Network steps such as image check
 * codes, name and phone checks, registering, binding and logging in are handed to
 * ParallelTaskExecutor as tasks built with this activity, so they can read and fill its
 * package-visible fields.
 */
package com.quavalia.bydfans.mine.activity.info;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavalia.bydfans.R;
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
import com.quavalia.bydfans.util.SharedPrefs;
import com.quavalia.bydfans.util.StringUtils;
import com.quavalia.bydfans.util.StringValidator;
import com.quavalia.bydfans.util.ToastUtils;
import com.quavalia.bydfans.util.UserSession;
import com.quavalia.bydfans.view.RegistView;
import com.quavalia.bydfans.view.TitleView;
import com.quavalia.bydfans.xmpp.manager.MessageTipsStore;

public class MineCompleteInfoActivity extends BaseActivity
{
  // 1: binding after a third-party login, 2: binding with a phone number
  public static int loginMode;
  private final String defaultAccount = "";
  private final String defaultPassword = "";
  TextView suggestToMeText;
  private final int maxCountdown = 120;
  String account;
  String password;
  String verifyCode;
  /**
   * Countdown seconds start at the same value as maxCountdown. countdownRunnable and
   * countdownHandler are both built with this activity and can reach this field.
   */
  int countdownSeconds = 120;
  private EditText completeCheckEdit;
  ImageView completeCheckImage;
  /**
   * validateLogin compares the user's entry against this value ignoring case, so it must be filled
   * before validation in mode 1.
   */
  String loginCheckCode;
  RadioButton newAccountRadio;
  View suggestView;
  Button loginButton;
  private RadioButton loginRadio;
  String secondCheckCode;
  RegisterBean registRequest;
  /**
   * Must hold a response whose object is a UserInfoBean by the time request 54 returns RESULT_OK,
   * since onActivityResult casts it without a check.
   */
  ResponseBean pendingResult;
  /**
   * A non-null value makes submitPhoneCheck bind the phone to an existing account; null registers
   * a new one.
   */
  String existingUserId;
  private View registLink;
  private TitleView titleView;
  EditText newUsernameEdit;
  String platformName;
  EditText loginUserEdit;
  EditText loginPasswordEdit;
  RelativeLayout newUserLayout;

  String openId = "";
  String nickName = "";
  String portrait = "";
  String initialUsername;
  String platform = "";
  LinearLayout loginLayout;
  TextView suggestNameText;
  /**
   * submitPhoneCheck compares the typed image code to this value ignoring case. While it is null
   * the comparison always fails.
   */
  String registCheckCode;
  EditText loginPhoneCheckEdit;
  ImageView phoneCheckImage;
  View phoneLoginLayout;
  TextView cancelSuggestText;
  TextView remarkCodeText;
  EditText loginPhoneNumberEdit;
  String currentUsername;
  UserInfoBean userInfo;
  TextView newNameTipText;
  Button getTestCodeButton;
  private EditText loginTestCodeEdit;
  /**
   * Picks the thread onActivityResult starts: true starts the bind thread and false starts the
   * register thread.
   */
  boolean phoneVerified;
  protected String phoneNum;
  final Runnable countdownRunnable = new CheckCodeCountdownRunnable(this);
  final Handler countdownHandler = new InfoHandler(this);

  void checkPhoneRegistered(String paramString)
  {
    // Hands SendCheckCodeTask, with the given string and a loading message, to
    // ParallelTaskExecutor; the task receives this activity so it can report back.
    ParallelTaskExecutor.execute(new SendCheckCodeTask(this, this, "加载中", true, paramString));
  }

  void checkUsername(String paramString)
  {
    // Hands CheckMobileBindTask with the given string to ParallelTaskExecutor, built with this
    // activity like the other tasks.
    ParallelTaskExecutor.execute(new CheckMobileBindTask(this, this, "加载中", true, paramString));
  }

  /**
   * Status 10000 installs the response's UserInfoBean as the global user. copyFrom is given the
   * previous global user before that user is replaced. Status 60004 is ignored without any
   * message. Any other status shows the server's info text and resets the session to tourist.
   */
  private void handleLoginResult(ResponseBean paramResponseBean)
  {
    if (paramResponseBean.getStatus().equals("10000"))
    {
      this.userInfo = ((UserInfoBean)paramResponseBean.getObject());
      this.userInfo.copyFrom(TApplication.userInfo);
      TApplication.userInfo = this.userInfo;
      MessageTipsStore.loadMessageTips();
      SharedPrefs localSharedPrefs = SharedPrefs.getInstance(getString(R.string.spkey_file_userinfo), 0);
      int clearFlag = localSharedPrefs.getInt(getString(R.string.spkey_value_isclear_data_2002), 0);
      // The wipe runs only on version code 2002 or lower, and only once. For example, version 2001
      // with flag 0 deletes the user's database and stores 1, so later logins skip it. Version
      // 2003 never wipes.
      if ((DeviceInfo.getVersionCode() <= 2002) && (clearFlag == 0))
      {
        DatabaseManager.deleteDatabase(TApplication.appContext, TApplication.userInfo.getDixunNumber());
        localSharedPrefs.saveInt(getString(R.string.spkey_value_isclear_data_2002), 1);
      }
      // This must follow the wipe so the freshly opened database is not the one deleted.
      DatabaseManager.initDatabase(this.userInfo.getDixunNumber());
      // saveLoginInfo reads both TApplication.userInfo and this.userInfo, which are both set by
      // this point.
      saveLoginInfo();
      FileUtils.clearCache();
      finish();
    }
    else if (!paramResponseBean.getStatus().equals("60004"))
    {
      ToastUtils.showToast(this, paramResponseBean.getInfo());
      UserSession.resetToTourist();
    }
  }

  private void readThirdPartyExtras()
  {
    // Intent extras must be present, because a null bundle throws on the next line.
    Bundle localBundle = getIntent().getExtras();
    this.nickName = localBundle.getString("nickName");
    this.portrait = localBundle.getString("portrait");
    this.openId = localBundle.getString("id");
    this.platform = localBundle.getString("platform");
    // A platform outside the three listed leaves platformName as it was.
    if ("qq".equals(this.platform))
      this.platformName = "qq";
    else if ("sina_weibo".equals(this.platform))
      this.platformName = "weibo";
    else if ("wechat".equals(this.platform))
      this.platformName = "weixin";
  }

  private void submitBindRegist()
  {
    // Only submitPhoneCheck calls this, and only after it has built registRequest.
    ParallelTaskExecutor.execute(new BindPhoneAccountTask(this, this, "加载中", true));
  }

  private void submitNewRegist()
  {
    // Only submitPhoneCheck calls this, and only when existingUserId is null and registRequest is
    // built.
    ParallelTaskExecutor.execute(new RegistOtherPlatformTask(this, this, "加载中", true));
  }

  @Override
  protected void findViews()
  {
    this.titleView = ((TitleView)findViewById(R.id.view_title));
    this.loginRadio = ((RadioButton)findViewById(R.id.radio_login));
    this.newAccountRadio = ((RadioButton)findViewById(R.id.radio_new_acount));
    this.newUsernameEdit = ((EditText)findViewById(R.id.edit_new_username));
    this.loginUserEdit = ((EditText)findViewById(R.id.edit_login_user));
    this.loginPasswordEdit = ((EditText)findViewById(R.id.edit_login_password));
    this.newUserLayout = ((RelativeLayout)findViewById(R.id.ll_new_user));
    this.loginLayout = ((LinearLayout)findViewById(R.id.ll_login));
    this.loginButton = ((Button)findViewById(R.id.btn_login));
    this.suggestView = findViewById(R.id.view_suggest);
    this.suggestNameText = ((TextView)findViewById(R.id.txt_suggest_name));
    this.completeCheckEdit = ((EditText)findViewById(R.id.edit_complete_check));
    this.completeCheckImage = ((ImageView)findViewById(R.id.img_complete_check_code));
    this.phoneCheckImage = ((ImageView)findViewById(R.id.img_login_phone_check_code));
    this.newNameTipText = ((TextView)findViewById(R.id.txt_newname_tip));
    this.cancelSuggestText = ((TextView)findViewById(R.id.view_cacel_suggest));
    this.loginPhoneCheckEdit = ((EditText)findViewById(R.id.edit_login_phone_check));
    this.suggestToMeText = ((TextView)findViewById(R.id.txt_suggest_to_me));
    this.remarkCodeText = ((TextView)findViewById(R.id.txt_remark_code));
    this.phoneLoginLayout = findViewById(R.id.ll_phone_number_login);
    this.loginTestCodeEdit = ((EditText)findViewById(R.id.edit_login_test_code));
    this.loginPhoneNumberEdit = ((EditText)findViewById(R.id.edit_login_phone_number));
    this.getTestCodeButton = ((Button)findViewById(R.id.btn_get_test_code));
    this.registLink = findViewById(R.id.txt_to_regist);
    this.titleView.setActivityFinish(this);
  }

  @Override
  protected int getContentViewId()
  {
    return R.layout.activity_mine_complete_info;
  }

  @Override
  protected void init()
  {
    // Mode 1 relabels the controls for binding, hides the phone-bind section, shows the image
    // check-code section and fetches the first code. Mode 2 only hides the register link and
    // retitles the screen. Any other value keeps the layout defaults.
    if (loginMode == 1)
    {
      this.loginButton.setText("绑定");
      this.titleView.setTitle("绑定迪粉汇账号");
      this.registLink.setVisibility(View.VISIBLE);
      this.loginRadio.setText("账号绑定");
      this.newAccountRadio.setText("手机号绑定");
      findViewById(R.id.view_phone_bind).setVisibility(View.GONE);
      findViewById(R.id.view_third_check_code).setVisibility(View.VISIBLE);
      refreshCheckCode();
    }
    else if (loginMode == 2)
    {
      this.registLink.setVisibility(View.GONE);
      this.titleView.setTitle("绑定");
    }
  }

  @Override
  protected void initGetData()
  {
    if (loginMode == 1)
    {
      readThirdPartyExtras();
    }
    else if (loginMode == 2)
    {
      // Mode 2 needs findViews to have run, since it writes to newUsernameEdit. The prefilled name
      // is shown in gray, and currentUsername starts equal to initialUsername.
      Bundle localBundle = getIntent().getExtras();
      this.phoneNum = localBundle.getString("phone_num");
      this.initialUsername = localBundle.getString("data");
      this.currentUsername = this.initialUsername;
      this.newUsernameEdit.setText(this.currentUsername);
      this.newUsernameEdit.setTextColor(Color.GRAY);
    }
  }

  protected void loginThirdAccount(String accountName, String password, String loginType)
  {
    // Passes the account name, password and login type to CompleteAccountTask, built with this
    // activity.
    ParallelTaskExecutor.execute(new CompleteAccountTask(this, this, "加载中", true, accountName, password, loginType));
  }

  final void loginThirdPhone(String openId, String platform, String nickName)
  {
    // Passes openId, platform and nickName to BindExistingAccountTask, built with this activity.
    ParallelTaskExecutor.execute(new BindExistingAccountTask(this, this, "加载中", true, openId, platform, nickName));
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // Request 54 returns with RESULT_OK: the phone number is masked and stored on the pending
    // user, and then phoneVerified picks the bind thread or the register thread. Any other result
    // closes the activity.
    if (requestCode == 54)
    {
      if (resultCode == RESULT_OK)
      {
        // On RESULT_OK, data must carry the complete_phone extra. Only the masked form of the
        // number is stored on the pending user.
        String completePhone= data.getStringExtra("complete_phone");
        String maskPhone= StringUtils.maskString(completePhone, 3, 4, 4);
        UserInfoBean user = (UserInfoBean)pendingResult.getObject();
        user.setPhoneNum(maskPhone);

        if (this.phoneVerified)
        {
          startBindUserThread(pendingResult);
          return;
        }
        startRegistUserThread(pendingResult);
        return;
      }
      finish();
      return;
    }
  }

  /**
   * Returns false after showing a toast for the first failed check. Mode 1 checks, in order, a
   * non-empty account, a non-empty valid password and a matching image code. Mode 2 checks only
   * that the account is non-empty and does not fill account or password. Any other mode passes.
   */
  final boolean validateLogin()
  {
    if (loginMode == 1)
    {
      this.account = this.loginUserEdit.getText().toString().trim();
      this.password = this.loginPasswordEdit.getText().toString().trim();
      if (TextUtils.isEmpty(this.account))
      {
        ToastUtils.showToast(this, getString(R.string.hint_accout_not_null));
        return false;
      }
      if ((TextUtils.isEmpty(this.password)) || (!StringValidator.isValidPassword(this.password)))
      {
        ToastUtils.showToast(this, getString(R.string.hint_password_unvalid));
        return false;
      }
      // On a mismatch a fresh code is fetched, so the rejected code cannot be tried again. A null
      // loginCheckCode always counts as a mismatch.
      if (!this.completeCheckEdit.getText().toString().equalsIgnoreCase(this.loginCheckCode))
      {
        refreshCheckCode();
        ToastUtils.showToast(this, getString(R.string.activity_login_image_check_code_error));
        return false;
      }
    }
    else if ((loginMode == 2) && (TextUtils.isEmpty(this.loginUserEdit.getText().toString().trim())))
    {
      ToastUtils.showToast(this, getString(R.string.hint_accout_not_null));
      return false;
    }
    return true;
  }

  @Override
  protected void widgetListener()
  {
    // Each listener is built with this activity and acts on it through its fields and methods.
    this.loginButton.setOnClickListener(new CompleteInfoClickListener(this));
    this.newAccountRadio.setOnCheckedChangeListener(new LoginModeCheckedListener(this));
    this.loginRadio.setOnCheckedChangeListener(new BindCheckedListener(this));
    this.completeCheckImage.setOnClickListener(new BindClickListener(this));
    this.phoneCheckImage.setOnClickListener(new SecondClickListener(this));
    this.getTestCodeButton.setOnClickListener(new SubmitClickListener(this));
    this.registLink.setOnClickListener(new RegisterClickListener(this));
    this.newUsernameEdit.setOnClickListener(new ClearAccountClickListener(this));
    this.cancelSuggestText.setOnClickListener(new ResetAccountClickListener(this));
    this.suggestToMeText.setOnClickListener(new RecommendNameClickListener(this));
  }

  final void refreshCheckCode()
  {
    // Requests a new image check code for mode 1 through LoginCheckCodeTask.
    ParallelTaskExecutor.execute(new LoginCheckCodeTask(this, this, "加载中", true));
  }

  final void refreshPhoneCheckCode()
  {
    // Requests a new image check code for the phone section through PhoneCheckCodeTask.
    ParallelTaskExecutor.execute(new PhoneCheckCodeTask(this, this, "加载中", true));
  }

  /**
   * Records the login way as the other-platform kind. It saves the global user's name, an empty
   * password, this user's ticket, the platform and openId, stores the user through
   * ChatDataManager, and then sets both the logged-in and auto-login flags to true.
   */
  final void saveLoginInfo()
  {
    SharedPrefs localSharedPrefs = SharedPrefs.getInstance(getString(R.string.spkey_file_userinfo), 0);
    localSharedPrefs.saveString(getString(R.string.spkey_file_loginway), "login_other_platform");
    localSharedPrefs.saveString(getString(R.string.spkey_value_username), TApplication.userInfo.getUserName());
    localSharedPrefs.saveString(getString(R.string.spkey_value_password), "");
    localSharedPrefs.saveString(getString(R.string.spkey_value_ticket), this.userInfo.getTicket());
    localSharedPrefs.saveString(getString(R.string.spkey_plat_type), this.platform);
    localSharedPrefs.saveString(getString(R.string.spkey_plat_openid), this.openId);
    new ChatDataManager().saveUser(this.userInfo);
    localSharedPrefs.saveBoolean(getString(R.string.spkey_value_islogin), true);
    localSharedPrefs.saveBoolean(getString(R.string.spkey_value_isautologin), true);
  }

  final void startRegistUserThread(ResponseBean paramResponseBean)
  {
    // Each call starts a new plain Thread; the runnable holds this activity and the response.
    new Thread(new LoginFinishRunnable(this, paramResponseBean)).start();
  }

  void startBindUserThread(ResponseBean response)
  {
    (new Thread(new OtherPlatformLoginRunnable(this, response))).start();
  }

  /**
   * Checks run in order and the first failure shows its toast and returns. The order is: phone not
   * blank, phone a valid mobile number, SMS code not blank, image code entered, image code
   * matching. For example, a valid phone with an empty SMS code stops at the third check, before
   * the image code is read.
   */
  final void submitPhoneCheck()
  {
    String phone = this.loginPhoneNumberEdit.getText().toString();
    String checkCode = this.loginTestCodeEdit.getText().toString();
    if (StringValidator.isBlank(phone))
    {
      ToastUtils.showToast(this, getString(R.string.please_input_phonenumber));
      return;
    }
    if (!StringValidator.isMobileNumber(phone))
    {
      ToastUtils.showToast(this, getString(R.string.please_input_right_phonenumber));
      return;
    }
    if (StringValidator.isBlank(checkCode))
    {
      ToastUtils.showToast(this, getString(R.string.please_input_checkcode));
      return;
    }
    if (TextUtils.isEmpty(this.loginPhoneCheckEdit.getText().toString()))
    {
      ToastUtils.showToast(this, getString(R.string.please_input_picture_check_code));
      return;
    }
    if (!this.loginPhoneCheckEdit.getText().toString().equalsIgnoreCase(this.registCheckCode))
    {
      // A wrong image code fetches a new one so the old one cannot be reused.
      refreshPhoneCheckCode();
      ToastUtils.showToast(this, getString(R.string.picture_check_code_error));
      return;
    }
    // The request carries only the phone, the SMS code and a referrer from
    // RegistView.getPhoneIp(). Account, password and email are set to empty strings.
    this.registRequest = new RegisterBean();
    this.registRequest.setAccount("");
    this.registRequest.setPassword("");
    this.registRequest.setPhone(phone);
    this.registRequest.setCheckcode(checkCode);
    this.registRequest.setEmail("");
    this.registRequest.setReferrer(RegistView.getPhoneIp());
    if (this.existingUserId != null)
    {
      submitBindRegist();
      return;
    }
    submitNewRegist();
  }
}

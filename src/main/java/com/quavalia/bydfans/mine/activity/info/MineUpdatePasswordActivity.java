/*
 * Password change screen with two pages in a non-scrolling pager: page 0 verifies by phone number
 * and page 1 by old password. findViews creates the shared handler, initGetData builds both page
 * views and gives them that handler, and init attaches the pages and picks the start page. The
 * handler must therefore exist before initGetData, and the pages must exist before init. Once
 * passwordChanged is set, leaving by the back key logs the user out and opens the login screen.
 */
package com.quavalia.bydfans.mine.activity.info;

import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.activity.LoginOrRegistActivity;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.dicar.adapter.MyPagerAdapter;
import com.quavalia.bydfans.mine.view.ChangePwdIdentifyView;
import com.quavalia.bydfans.mine.view.ChangePwdView;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.util.SharedPrefs;
import com.quavalia.bydfans.util.StringUtils;
import com.quavalia.bydfans.util.ToastUtils;
import com.quavalia.bydfans.util.UserSession;
import com.quavalia.bydfans.view.TitleView;
import com.quavalia.bydfans.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 修改密码
 *
 */
public class MineUpdatePasswordActivity extends BaseActivity {
    /**
     * 标题栏
     */
    TitleView titleView;
    /**
     * 验证手机号码
     */
    RadioButton phoneRadio;
    /**
     * 验证旧密码
     */
    RadioButton normalRadio;
    /**
     * 手机/旧密码选项
     */
    NoScrollViewPager viewPager;
    /**
     * 视图页列表
     */
    private List<View> pages;
    /**
     * 验证手机号码
     */
    private ChangePwdIdentifyView phonePasswordView;
    /**
     * 验证旧密码
     */
    private ChangePwdView normalPasswordView;
    /**
     * 设置密码成功提示
     */
    LinearLayout successLayout;
    /**
     * 修改密码布局
     */
    LinearLayout contentLayout;
    private Handler handler;
    private Button backToLoginButton;
    /**
     * Cleared by init when the stored phone number is empty or starts with "0", which also blocks
     * the phone radio.
     */
    boolean hasPhone = true;
    /**
     * When true, the back key ends the session instead of only closing the page.
     */
    boolean passwordChanged = false;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_mine_info_change_password;
    }

    @Override
    protected void findViews() {
        this.titleView = (TitleView) findViewById(R.id.tv_mine_password);
        this.titleView.setActivityFinish(this);
        this.phoneRadio = (RadioButton) findViewById(R.id.radio_phone);
        this.normalRadio = (RadioButton) findViewById(R.id.radio_normal);
        this.viewPager = (NoScrollViewPager) findViewById(R.id.viewpager_password_content);
        this.successLayout = (LinearLayout) findViewById(R.id.ll_set_success);
        this.contentLayout = (LinearLayout) findViewById(R.id.ll_content);
        this.backToLoginButton = (Button) findViewById(R.id.btn_back_to_login);
        this.handler = new PasswordChangeHandler(this);
    }

    @Override
    protected void init() {
        this.viewPager.setAdapter(new MyPagerAdapter(this.pages));
        // Example: "13800000000" starts with "1" and keeps the phone page. A leading "0", or no
        // number at all, switches to the old-password page and shows the no-phone message.
        if (!StringUtils.isEmpty(TApplication.userInfo.getPhoneNum())) {
            if (!TApplication.userInfo.getPhoneNum().substring(0, 1).equals("0")) {
                viewPager.setCurrentItem(0);
                hasPhone = true;
            } else {
                ToastUtils.showMessage(this, getString(R.string.mine_phome_null));
                viewPager.setCurrentItem(1);
                hasPhone = false;
                // Making the phone radio neither focusable nor clickable keeps the user on the
                // old-password page.
                this.phoneRadio.setFocusable(false);
                this.phoneRadio.setClickable(false);
            }
        } else {
            viewPager.setCurrentItem(1);
            ToastUtils.showMessage(this, getString(R.string.mine_phome_null));
            hasPhone = false;
            this.phoneRadio.setFocusable(false);
            this.phoneRadio.setClickable(false);
        }
    }

    @Override
    protected void initGetData() {
        this.pages = new ArrayList<View>();
        this.phonePasswordView = new ChangePwdIdentifyView(this);
        this.normalPasswordView = new ChangePwdView(this);
        this.normalPasswordView.setMhandler(this.handler);
        this.phonePasswordView.setMhandler(this.handler);
        // Insertion order sets the page indexes used in init: the phone view is 0 and the
        // old-password view is 1.
        this.pages.add(this.phonePasswordView);
        this.pages.add(this.normalPasswordView);
    }

    @Override
    protected void widgetListener() {
        this.phoneRadio.setOnCheckedChangeListener(new PasswordCheckedListener(this));
        this.normalRadio.setOnCheckedChangeListener(new NewPasswordCheckedListener(this));
        this.viewPager.setOnPageChangeListener(new PasswordPageChangeListener(this));
        this.backToLoginButton.setOnClickListener(new PasswordClickListener(this));
    }

    final void logoutAndReturnToLogin() {
        // The saved password in the user-info preferences is overwritten with an empty string
        // before the session is ended.
        SharedPrefs.getInstance(getResources().getString(R.string.spkey_file_userinfo), 0).saveString(getResources().getString(R.string.spkey_value_password), "");
        UserSession.logout();
        this.setResult(RESULT_OK);
        // This activity is not finished here; the login screen is started on top of it.
        ActivityNavigator.startActivity(this, LoginOrRegistActivity.class);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // After a change the event is consumed, so the base back handling does not run.
            if (passwordChanged) {
                logoutAndReturnToLogin();
                return true;
            }
            // Without a change the page closes with the exit animation, and the key then still
            // goes to the base handling.
            finish();
            overridePendingTransition(R.anim.exit_enter, R.anim.exit_exit);
        }
        return super.onKeyDown(keyCode, event);
    }
}

/*
 * Main settings menu: each row's click opens a screen or starts a task, and a label shows the
 * installed package's versionName. Privacy and send settings both open MinePrivacySetActivity,
 * with setType "1" or "2", and need a logged-in user; otherwise the user gets a toast and
 * LoginOrRegistActivity is started for result with request code 33. The update row runs
 * CheckUpdateTask on ParallelTaskExecutor.
 */
package com.quavalia.bydfans.mine.activity.setting;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.activity.GuideActivity;
import com.quavalia.bydfans.commentbase.activity.LoginOrRegistActivity;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.util.ToastUtils;
import com.quavalia.bydfans.util.UserSession;
import com.quavalia.bydfans.view.TitleView;

/**
 * 设置
 * 
 */
public class MineSetActivity extends BaseActivity implements View.OnClickListener {

    private TitleView titleView;
    private RelativeLayout privacySetLayout, sendSetLayout, disclaimerLayout, fansLayout, welcomeLayout, helpLayout,
            updatesLayout, suggestionLayout;
    private TextView versionText;

    private PackageManager packageManager;
    private PackageInfo packageInfo;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_mine_set;
    }

    @Override
    protected void findViews() {

        titleView = (TitleView) findViewById(R.id.tv_setting);
        titleView.setActivityFinish(this);
        privacySetLayout = (RelativeLayout) findViewById(R.id.rl_privacy_set);
        sendSetLayout = (RelativeLayout) findViewById(R.id.rl_send_set);

        disclaimerLayout = (RelativeLayout) findViewById(R.id.rl_disclaimer_set);
        fansLayout = (RelativeLayout) findViewById(R.id.rl_fans_set);
        suggestionLayout = (RelativeLayout) findViewById(R.id.rl_set_suggestion);
        updatesLayout = (RelativeLayout) findViewById(R.id.rl_set_updates);
        welcomeLayout = (RelativeLayout) findViewById(R.id.rl_welcome_set);
        helpLayout = (RelativeLayout) findViewById(R.id.rl_help_set);

        versionText = (TextView) findViewById(R.id.txt_vision);
    }

    @Override
    protected void initGetData() {

    }

    @Override
    protected void widgetListener() {
        disclaimerLayout.setOnClickListener(this);
        fansLayout.setOnClickListener(this);
        helpLayout.setOnClickListener(this);
        welcomeLayout.setOnClickListener(this);
        updatesLayout.setOnClickListener(this);
        suggestionLayout.setOnClickListener(this);
        privacySetLayout.setOnClickListener(this);
        sendSetLayout.setOnClickListener(this);
    }

    @Override
    protected void init() {
        packageManager = this.getPackageManager();
        try {
            // Flags 0 asks for basic package data only, which already includes versionName.
            packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The label is "当前版本：V" followed by the package's versionName.
        versionText.setText("当前版本：V" + packageInfo.versionName);
    }

    private void checkUpdate() {
        // Passes the loading_mention string as the task's message and false as its last argument.
        ParallelTaskExecutor.execute(new CheckUpdateTask(this, this, getString(R.string.loading_mention), false));
    }

    @Override
    public void onClick(View v) {
        // One handler serves all eight rows registered in widgetListener, dispatching on the
        // clicked view id.
        switch (v.getId()) {
            case R.id.rl_privacy_set:
                // The login check comes first because the target screen fills its switches from
                // TApplication.userInfo.
                if (UserSession.isLoggedIn()) {
                    startActivity(new Intent(this, MinePrivacySetActivity.class).putExtra("setType", "1"));
                } else {
                    ToastUtils.showToast(this, getString(R.string.please_login));
                    // Request code 33 tags this login launch so its result can be told apart.
                    ActivityNavigator.startActivityForResult(this, LoginOrRegistActivity.class, 33);
                }

                break;
            case R.id.rl_send_set:
                if (UserSession.isLoggedIn()) {
                    // setType "2" selects the send settings layout, which hides every row but the
                    // first.
                    startActivity(new Intent(this, MinePrivacySetActivity.class).putExtra("setType", "2"));
                } else {
                    ToastUtils.showToast(this, getString(R.string.please_login));
                    ActivityNavigator.startActivityForResult(this, LoginOrRegistActivity.class, 33);
                }
                break;
            case R.id.rl_disclaimer_set:
                // The fully qualified name starts the commentbase DisclaimersActivity, not the
                // same-named class in this package.
                ActivityNavigator.startActivity(this, com.quavalia.bydfans.commentbase.activity.DisclaimersActivity.class);
                break;
            case R.id.rl_fans_set:
                ActivityNavigator.startActivity(this, AboutActivity.class);
                break;
            case R.id.rl_welcome_set:
                // guideFlag is static, so the value 2 stays set for later launches of
                // GuideActivity until something changes it.
                GuideActivity.guideFlag = 2;
                ActivityNavigator.startActivity(this, GuideActivity.class);

                break;
            case R.id.rl_help_set:
                ActivityNavigator.startActivity(this, MineHelpSetActivity.class);
                break;
            case R.id.rl_set_updates:
                checkUpdate();
                break;
            case R.id.rl_set_suggestion:
                ActivityNavigator.startActivity(this, MySuggestActivity.class);
                break;
        }
    }

}

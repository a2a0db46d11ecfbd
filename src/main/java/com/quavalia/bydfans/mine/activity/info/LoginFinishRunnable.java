/*
 * Finishes a login from a successful response. The returned user is merged with the current global
 * user and becomes TApplication.userInfo. The user's local database is then prepared, the login
 * info is saved and the cache is cleared. Next, ChatService is started if the app flag says it is
 * not running, and three broadcasts for login finish and list refresh are sent. Last, MainActivity
 * opens with clear-top.
 */
package com.quavalia.bydfans.mine.activity.info;

import android.content.Intent;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.activity.MainActivity;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.commentbase.model.UserInfoBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.util.DatabaseManager;
import com.quavalia.bydfans.util.DeviceInfo;
import com.quavalia.bydfans.util.FileUtils;
import com.quavalia.bydfans.util.SharedPrefs;
import com.quavalia.bydfans.xmpp.service.ChatService;

class LoginFinishRunnable implements Runnable {
    final MineCompleteInfoActivity activity;
    final ResponseBean result;

    @Override
    public void run() {
        activity.userInfo = (UserInfoBean) result.getObject();
        // copyFrom runs before the global reference is replaced, so it reads the previous
        // TApplication.userInfo.
        activity.userInfo.copyFrom(TApplication.userInfo);
        TApplication.userInfo = activity.userInfo;
        SharedPrefs preferencehelper = SharedPrefs.getInstance(activity.getString(R.string.spkey_file_userinfo), 0);
        int clearFlag = preferencehelper.getInt(activity.getString(R.string.spkey_value_isclear_data_2002), 0);
        // 旧版本数据只清理一次
        if (DeviceInfo.getVersionCode() <= 2002 && clearFlag == 0) {
            DatabaseManager.deleteDatabase(TApplication.appContext, TApplication.userInfo.getDixunNumber());
            preferencehelper.saveInt(activity.getString(R.string.spkey_value_isclear_data_2002), 1);
        }
        // initDatabase runs after the optional delete, so it never opens a database that is about
        // to be removed.
        DatabaseManager.initDatabase(activity.userInfo.getDixunNumber());
        activity.saveLoginInfo();
        FileUtils.clearCache();
        // The service is only started when isChatServiceRunning is false. The broadcasts below are
        // sent either way.
        if (!TApplication.isChatServiceRunning) {
            activity.startService(new Intent(activity, ChatService.class));
        }
        activity.sendBroadcast(new Intent("com.quavalia.bydfans.service.ChatService.login_finish"));
        activity.sendBroadcast(new Intent("com.quavalia.bydfans.dixun.view.DiXunMessageContentView.reflush.list"));
        activity.sendBroadcast(new Intent("com.quavalia.bydfans.dixun.view.DiXunFriendContentView.reflush.list"));
        ActivityNavigator.startActivityClearTop(activity, MainActivity.class);
        activity.overridePendingTransition(R.anim.enter_exit, R.anim.enter_enter);
    }

    LoginFinishRunnable(MineCompleteInfoActivity mineCompleteInfoActivity, ResponseBean responsebean) {
        activity = mineCompleteInfoActivity;
        result = responsebean;
    }
}

/*
 * Applies a successful login to app state. It marks the user as logged in and makes the returned
 * user the global TApplication.userInfo. It then saves the credentials to preferences, prepares
 * the per-user database, stores the user for chat data and signs in to the NIM client when its
 * status asks for it. The password comes from LoadingActivity.password, so that field must be set
 * before run is called. Message tips load last, after the user's database has been set up.
 */
package com.quavalia.bydfans.commentbase.activity;

import android.content.Context;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.commentbase.model.UserInfoBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.util.ChatDataManager;
import com.quavalia.bydfans.util.DatabaseManager;
import com.quavalia.bydfans.util.DeviceInfo;
import com.quavalia.bydfans.util.FileUtils;
import com.quavalia.bydfans.util.SharedPrefs;
import com.quavalia.bydfans.xmpp.manager.MessageTipsStore;

class LoginSuccessRunnable implements Runnable {
    final LoadingActivity activity;
    final ResponseBean result;

    LoginSuccessRunnable(final LoadingActivity activity, final ResponseBean result) {
        super();
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void run() {
        SharedPrefs.putBooleanPref(this.activity,
                this.activity.getString(R.string.spkey_file_userinfo), Context.MODE_PRIVATE,
                this.activity.getString(R.string.spkey_value_islogin), true);
        UserInfoBean userInfo = (UserInfoBean) this.result.getObject();
        // The returned user is merged with the current global user through copyFrom and then
        // replaces it as the global user.
        userInfo.copyFrom(TApplication.userInfo);
        TApplication.userInfo = userInfo;
        TApplication.userInfo.setPassword(this.activity.password);
        SharedPrefs.putBooleanPref(this.activity,
                this.activity.getString(R.string.spkey_file_userinfo), Context.MODE_PRIVATE,
                this.activity.getString(R.string.spkey_value_islogin), true);

        SharedPrefs prefs = SharedPrefs.getInstance(this.activity.getString(R.string.spkey_file_userinfo),
                Context.MODE_PRIVATE);
        prefs.saveString(this.activity.getString(R.string.spkey_value_username), TApplication.userInfo.getUserName());
        prefs.saveString(this.activity.getString(R.string.spkey_value_username), TApplication.userInfo.getUserName());
        prefs.saveString(this.activity.getString(R.string.spkey_value_password), this.activity.password);
        prefs.saveString(this.activity.getString(R.string.spkey_value_ticket), TApplication.userInfo.getTicket());
        // The accid and ticket keys hold the city code and avatar URL, the same pair that is
        // passed to the NIM login below.
        prefs.saveString(this.activity.getString(R.string.spkey_value_yx_accid), userInfo.getCityCode());
        prefs.saveString(this.activity.getString(R.string.spkey_value_yx_ticket), userInfo.getAvatarUrl());

        int clear1Version = prefs.getInt(this.activity.getString(R.string.spkey_value_isclear_data_2002), 0);

        // This wipe runs once. With a version code of 2002 or lower and the flag still at 0, the
        // user's database is deleted and the flag is set to 1. For example, version code 2001
        // deletes on the first login only.
        if (DeviceInfo.getVersionCode() <= 2002 && clear1Version == 0) {
            DatabaseManager.deleteDatabase(TApplication.appContext, TApplication.userInfo.getDixunNumber());
            prefs.saveInt(this.activity.getString(R.string.spkey_value_isclear_data_2002), 1);
        }
        DatabaseManager.initDatabase(TApplication.userInfo.getDixunNumber());

        ChatDataManager chatDataManager = new ChatDataManager();
        chatDataManager.saveUser(TApplication.userInfo);

        FileUtils.refresh();

        // A NIM login is sent only when the client status reports that a re-login is needed.
        if (NIMClient.getStatus().shouldReLogin()) {
            NIMClient.getService(AuthService.class).login(new LoginInfo(TApplication.userInfo.getCityCode(), TApplication.userInfo.getAvatarUrl()));//用户id和密码
        }

        MessageTipsStore.loadMessageTips();
    }

}

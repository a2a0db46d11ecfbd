/*
 * Finishes a successful login on a worker thread: sets the stored logged-in flag, merges the
 * returned user into TApplication.userInfo, and caches name, password and ticket in the userinfo
 * preferences. It then opens and fills the user's database, starts ChatService when its running
 * flag is clear, and logs in to the NIM client if needed. Order matters, since the ticket and
 * dixun number are read from the new global user.
 */
package com.quavalia.bydfans.configs;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.commentbase.model.UserInfoBean;
import com.quavalia.bydfans.util.ChatDataManager;
import com.quavalia.bydfans.util.DatabaseManager;
import com.quavalia.bydfans.util.DeviceInfo;
import com.quavalia.bydfans.util.FileUtils;
import com.quavalia.bydfans.util.SharedPrefs;
import com.quavalia.bydfans.xmpp.service.ChatService;

class LoginSuccessTask implements Runnable {
    final NotifiReceiver receiver;
    final ResponseBean result;

    LoginSuccessTask(NotifiReceiver receiver, ResponseBean result) {
        this.receiver = receiver;
        this.result = result;
    }

    @Override
    public void run() {
        SharedPrefs.putBooleanPref(receiver.context, receiver.context.getString(R.string.spkey_file_userinfo), Context.MODE_PRIVATE, receiver.context.getString(R.string.spkey_value_islogin), true);
        UserInfoBean userInfoBean = (UserInfoBean) result.getObject();
        // copyFrom receives the previous global user before the new bean replaces it; the password
        // then comes from the receiver, not from the response.
        userInfoBean.copyFrom(TApplication.userInfo);
        TApplication.userInfo = userInfoBean;
        TApplication.userInfo.setPassword(receiver.password);
        // 用户信息保存到本地缓存
        SharedPrefs userInfo = SharedPrefs.getInstance(receiver.context.getString(R.string.spkey_file_userinfo), Context.MODE_PRIVATE);
        userInfo.saveString(receiver.context.getString(R.string.spkey_value_username), receiver.username);
        userInfo.saveString(receiver.context.getString(R.string.spkey_value_password), receiver.password);
        userInfo.saveString(receiver.context.getString(R.string.spkey_value_ticket), TApplication.userInfo.getTicket());
        // One-time cleanup: on app version 2002 or lower with the flag at 0, the user's database
        // is deleted and the flag set to 1, so later logins skip it; this must come before
        // initDatabase below.
        int hasGotData = userInfo.getInt(receiver.context.getString(R.string.spkey_value_isclear_data_2002), 0);
        if (DeviceInfo.getVersionCode() <= 2002 && hasGotData == 0) {
            DatabaseManager.deleteDatabase(TApplication.appContext, TApplication.userInfo.getDixunNumber());
            userInfo.saveInt(receiver.context.getString(R.string.spkey_value_isclear_data_2002), 1);
        }
        DatabaseManager.initDatabase(TApplication.userInfo.getDixunNumber());
        new ChatDataManager().saveUser(TApplication.userInfo);
        FileUtils.init();
        if (!TApplication.isChatServiceRunning) {
            receiver.context.startService(new Intent(receiver.context, ChatService.class));
        }
        // The user's city code and avatar URL are passed as account and token, and only when both
        // are non-empty and the NIM status asks for a relogin.
        if (NIMClient.getStatus().shouldReLogin() && !TextUtils.isEmpty(TApplication.userInfo.getCityCode()) && !TextUtils.isEmpty(TApplication.userInfo.getAvatarUrl())) {
            NIMClient.getService(AuthService.class).login(new LoginInfo(TApplication.userInfo.getCityCode(), TApplication.userInfo.getAvatarUrl()));
        }
    }
}

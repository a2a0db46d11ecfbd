package com.quavalia.bydfans.util;

import android.content.Context;
import android.content.Intent;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.configs.TApplication;

/**
 * Writes the current user info to the database and the username to private preferences, then sends
 * an update broadcast. Unlike the chat broadcasts, it sets no package.
 */
class UserInfoRefreshTask implements Runnable {
    final ChatMessageHandler owner;

    UserInfoRefreshTask(ChatMessageHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        DbHelper helper = new DbHelper();
        helper.saveUserInfo(TApplication.userInfo);
        String fileName = TApplication.appContext.getString(R.string.spkey_file_userinfo);
        PreferenceHelper preferences = PreferenceHelper.getInstance(fileName, Context.MODE_PRIVATE);
        preferences.saveString(
                TApplication.appContext.getString(R.string.spkey_value_username),
                TApplication.userInfo.getUserName());
        Intent intent = new Intent("com.quavalia.bydfans.action.mine.updatemessage");
        TApplication.appContext.sendBroadcast(intent);
    }
}

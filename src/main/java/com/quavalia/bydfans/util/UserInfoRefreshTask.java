/*
 * Saves the in-memory TApplication.userInfo through ChatDataManager and copies its user name into
 * the private user-info SharedPrefs file. It then broadcasts the mine.updatemessage action, in
 * that order.
 */
package com.quavalia.bydfans.util;

import android.content.Context;
import android.content.Intent;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.configs.TApplication;

class UserInfoRefreshTask implements Runnable {
    final ChatMessageHandler owner;

    UserInfoRefreshTask(ChatMessageHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ChatDataManager helper = new ChatDataManager();
        helper.saveUser(TApplication.userInfo);
        String fileName = TApplication.appContext.getString(R.string.spkey_file_userinfo);
        // The file and key names come from string resources, so readers of the stored name must
        // use the same resources.
        SharedPrefs preferences = SharedPrefs.getInstance(fileName, Context.MODE_PRIVATE);
        preferences.saveString(
                TApplication.appContext.getString(R.string.spkey_value_username),
                TApplication.userInfo.getUserName());
        Intent intent = new Intent("com.quavalia.bydfans.action.mine.updatemessage");
        TApplication.appContext.sendBroadcast(intent);
    }
}

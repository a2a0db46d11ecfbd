/*
 * Registers a new account with AccountApi.registerWithInfo. It sends activity.registRequest
 * together with the nickname, portrait, open id and platform. On success it starts the
 * register-user thread and records the login way as login_nomal in the user-info preferences. On
 * failure it only toasts the server info.
 */
package com.quavalia.bydfans.mine.activity.info;

import android.content.Context;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.AccountApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.SharedPrefs;
import com.quavalia.bydfans.util.ToastUtils;

class RegistOtherPlatformTask extends RequestTask {
    final MineCompleteInfoActivity activity;

    @Override
    public ResponseBean sendRequest() {
        return (new AccountApi()).registerWithInfo(activity.registRequest, "1", "0", activity.nickName, activity.portrait, activity.openId, activity.platform);
    }

    @Override
    public void onSuccess(ResponseBean responsebean) {
        activity.startRegistUserThread(responsebean);
        // This is the same preference key that OtherPlatformLoginRunnable sets to
        // login_other_platform.
        SharedPrefs.getInstance(activity.getResources().getString(R.string.spkey_file_userinfo), 0).saveString(activity.getResources().getString(R.string.spkey_file_loginway), "login_nomal");
    }

    @Override
    public void onFail(ResponseBean responsebean) {
        ToastUtils.showToast(activity, responsebean.getInfo());
    }

    RegistOtherPlatformTask(MineCompleteInfoActivity mineCompleteInfoActivity, Context context, String message, boolean cancelable) {
        super(context, message, cancelable);
        activity = mineCompleteInfoActivity;
    }
}

/*
 * Sends the activity's account and password, with an open id, platform and nickname, to
 * AccountApi.register in order to attach that identity to an existing account. The result decides
 * the next step. A user without a phone number is sent on to CompletePhoneActivity. Any other user
 * goes straight to the activity's bind thread. On failure the task tells apart two exact server
 * messages.
 */
package com.quavalia.bydfans.mine.activity.info;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.quavalia.bydfans.api.AccountApi;
import com.quavalia.bydfans.commentbase.activity.CompletePhoneActivity;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.commentbase.model.UserInfoBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.util.DialogUtils;
import com.quavalia.bydfans.util.ToastUtils;

class BindExistingAccountTask extends RequestTask {
    final MineCompleteInfoActivity activity;
    final String openId;
    final String platform;
    final String nickName;

    @Override
    public ResponseBean sendRequest() {
        // The account and password are read from the activity when the request is sent, so they
        // must be filled in before the task runs.
        return (new AccountApi()).register(openId, activity.account, activity.password, platform, false, nickName);
    }

    @Override
    public void onSuccess(ResponseBean responsebean) {
        // An empty phone number on the returned user means a phone is still needed. The response
        // is parked in pendingResult and CompletePhoneActivity is started for result with request
        // code 54. phoneVerified is true on this path and false in CompleteAccountTask's matching
        // branch.
        if (TextUtils.isEmpty((((UserInfoBean) responsebean.getObject()).getPhoneNum()))) {
            Bundle bundle = new Bundle();
            bundle.putString("username", ((UserInfoBean) responsebean.getObject()).getUserName());
            activity.pendingResult = responsebean;
            activity.phoneVerified = true;
            ActivityNavigator.startActivityForResult(activity, CompletePhoneActivity.class, bundle, 54);
        } else {
            activity.startBindUserThread(responsebean);
        }
    }

    @Override
    public void onFail(ResponseBean responsebean) {
        // Matching uses the exact server info text. The user-not-found text opens a confirm dialog
        // whose RegistConfirmListener starts registration.
        if ("用户不存在".equals(responsebean.getInfo())) {
            DialogUtils.showConfirmDialog(activity, "提示", "您输入的账户不存在，是否立即注册？", "注册", new RegistConfirmListener(this));
        } else {
            // A wrong-password reply also reloads the check code before the message is toasted.
            if ("密码不正确".equals(responsebean.getInfo())) {
                activity.refreshCheckCode();
            }
            ToastUtils.showToast(activity, responsebean.getInfo());
        }
    }

    BindExistingAccountTask(MineCompleteInfoActivity mineCompleteInfoActivity, Context context, String message, boolean cancelable, String openId, String platform, String nickName) {
        super(context, message, cancelable);
        activity = mineCompleteInfoActivity;
        this.openId = openId;
        this.platform = platform;
        this.nickName = nickName;
    }
}

/*
 * Sends the account name, password, the activity's phoneNum and a login type to
 * AccountApi.completeAccount. If the returned user has no phone number, the flow goes through
 * CompletePhoneActivity with the response parked in pendingResult. Otherwise startRegistUserThread
 * runs directly. On failure with login type "0", status "202" and a non-empty object, the returned
 * name is shown as an underlined suggestion instead of a toast.
 */
package com.quavalia.bydfans.mine.activity.info;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.quavalia.bydfans.api.AccountApi;
import com.quavalia.bydfans.commentbase.activity.CompletePhoneActivity;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.commentbase.model.UserInfoBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.util.ToastUtils;

class CompleteAccountTask extends RequestTask {
    final MineCompleteInfoActivity activity;
    final String accountName;
    final String password;
    final String loginType;

    @Override
    public ResponseBean sendRequest() {
        return (new AccountApi()).completeAccount(accountName, password, activity.phoneNum, loginType);
    }

    @Override
    public void onSuccess(ResponseBean responsebean) {
        // This is the same branch as in BindExistingAccountTask, but phoneVerified is set to false
        // here, so the two paths stay distinct in the activity's state.
        if (TextUtils.isEmpty((((UserInfoBean) responsebean.getObject()).getPhoneNum()))) {
            Bundle bundle = new Bundle();
            bundle.putString("username", ((UserInfoBean) responsebean.getObject()).getUserName());
            activity.pendingResult = responsebean;
            activity.phoneVerified = false;
            ActivityNavigator.startActivityForResult(activity, CompletePhoneActivity.class, bundle, 54);
        } else {
            activity.startRegistUserThread(responsebean);
        }
    }

    @Override
    public void onFail(ResponseBean responsebean) {
        // Only login type "0" with status "202" can show a suggestion. Every other combination
        // just toasts the server info.
        if (loginType.equals("0")) {
            if (responsebean.getStatus().equals("202")) {
                // An empty-string object means no name was suggested, so only the toast is shown.
                if ("".equals(responsebean.getObject())) {
                    ToastUtils.showToast(activity, responsebean.getInfo());
                } else {
                    // 用户名已被占用，显示推荐的用户名
                    activity.suggestView.setVisibility(View.VISIBLE);
                    // setFlags replaces all paint flags with underline alone, which is why
                    // anti-aliasing is turned back on right after.
                    activity.suggestNameText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    activity.suggestNameText.getPaint().setAntiAlias(true);
                    activity.suggestNameText.setText((String) responsebean.getObject());
                }
            } else {
                ToastUtils.showToast(activity, responsebean.getInfo());
            }
        } else {
            ToastUtils.showToast(activity, responsebean.getInfo());
        }
    }

    CompleteAccountTask(MineCompleteInfoActivity mineCompleteInfoActivity, Context context, String message, boolean cancelable, String accountName, String password, String loginType) {
        super(context, message, cancelable);
        activity = mineCompleteInfoActivity;
        this.accountName = accountName;
        this.password = password;
        this.loginType = loginType;
    }
}

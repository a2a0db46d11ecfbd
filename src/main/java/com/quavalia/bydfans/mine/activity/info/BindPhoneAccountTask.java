/*
 * Sends the activity's open id, existingUserId, platform and nickname, with the phone and SMS
 * check code from registRequest, to unbindThirdAccountWithSms. On success the response goes to
 * startRegistUserThread. On failure only the server info is toasted.
 */
package com.quavalia.bydfans.mine.activity.info;

import android.content.Context;

import com.quavalia.bydfans.api.AccountApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

class BindPhoneAccountTask extends RequestTask {
    final MineCompleteInfoActivity activity;

    @Override
    public ResponseBean sendRequest() {
        // existingUserId is filled in by CheckMobileBindTask and is null when that check found no
        // id or failed.
        return (new AccountApi()).unbindThirdAccountWithSms(activity.openId, activity.existingUserId, activity.platform, activity.nickName, activity.registRequest.getPhone(), activity.registRequest.getCheckcode());
    }

    @Override
    public void onSuccess(ResponseBean responsebean) {
        activity.startRegistUserThread(responsebean);
    }

    @Override
    public void onFail(ResponseBean responsebean) {
        ToastUtils.showToast(activity, responsebean.getInfo());
    }

    BindPhoneAccountTask(MineCompleteInfoActivity mineCompleteInfoActivity, Context context, String message, boolean cancelable) {
        super(context, message, cancelable);
        activity = mineCompleteInfoActivity;
    }
}

/*
 * Checks that a phone number can be bound before a verification code is requested for it on the
 * phone-completion screen.
 */
package com.quavalia.bydfans.commentbase.activity;

import android.content.Context;

import com.quavalia.bydfans.api.AccountApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

class CompletePhoneTask extends RequestTask {

    final CompletePhoneActivity activity;
    final String phone;

    CompletePhoneTask(CompletePhoneActivity activity, Context context, String content, boolean cancelable, String phone) {
        super(context, content, cancelable);
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public ResponseBean sendRequest() {
        AccountApi accountApi = new AccountApi();
        return accountApi.checkMobileBind(phone);
    }

    @Override
    public void onSuccess(ResponseBean responseBean) {
        // Only an info string exactly equal to this fixed text continues to requestVerifyCode with
        // the same phone. Any other info, even on a successful response, is shown as a toast and
        // the flow stops.
        if ("操作成功".equals(responseBean.getInfo())) {
            activity.requestVerifyCode(phone);
        } else {
            ToastUtils.showToast(activity, responseBean.getInfo());
        }
    }

    @Override
    public void onFail(ResponseBean responseBean) {
        ToastUtils.showToast(activity, responseBean.getInfo());
    }
}

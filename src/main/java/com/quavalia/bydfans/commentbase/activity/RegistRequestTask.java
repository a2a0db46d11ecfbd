/*
 * Checks through the activity's accountApi that the entered mobile can be bound. If it can,
 * registration continues by loading the picture code for that same number.
 */
package com.quavalia.bydfans.commentbase.activity;

import android.content.Context;

import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

class RegistRequestTask extends RequestTask {

    final RegistActivity activity;
    final String mobile;

    RegistRequestTask(RegistActivity activity, Context context, String loadingId, boolean cancelable, String mobile) {
        super(context, loadingId, cancelable);
        this.activity = activity;
        this.mobile = mobile;
    }

    @Override
    public ResponseBean sendRequest() {
        return activity.accountApi.checkMobileBind(mobile);
    }

    @Override
    public void onSuccess(ResponseBean responseBean) {
        // The info string must exactly match this fixed text to continue. Any other info, even
        // inside onSuccess, is only shown as a toast and registration stops here.
        if ("操作成功".equals(responseBean.getInfo())) {
            activity.loadPictureCode(mobile);
        } else {
            ToastUtils.showToast(activity, responseBean.getInfo());
        }
    }

    @Override
    public void onFail(ResponseBean responseBean) {
        ToastUtils.showToast(activity, responseBean.getInfo());
    }
}

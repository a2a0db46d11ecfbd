/*
 * Request task that sends the phone field (trimmed) and the verification code (untrimmed) to
 * AccountApi.modifyMobile. Success passes the whole response to saveTelAndFinish, and failure
 * shows the server's info text.
 */
package com.quavalia.bydfans.mine.activity.info;

import android.content.Context;

import com.quavalia.bydfans.api.AccountApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

class VerifyTelTask extends RequestTask {
    final MineInfoUpdateTelActivity activity;

    VerifyTelTask(MineInfoUpdateTelActivity activity, Context context, String message, boolean autoFinish) {
        super(context, message, autoFinish);
        this.activity = activity;
    }

    @Override
    public ResponseBean sendRequest() {
        AccountApi api = new AccountApi();
        // Both values are read from the fields when the request is built, not when the task is
        // created.
        return api.modifyMobile(this.activity.telEdit.getText().toString().trim(), this.activity.checkCodeEdit.getText().toString());
    }

    @Override
    public void onSuccess(ResponseBean respBean) {
        this.activity.saveTelAndFinish(respBean);
    }

    @Override
    public void onFail(ResponseBean respBean) {
        ToastUtils.showToast(this.activity, respBean.getInfo());
    }
}

/*
 * Sends the new password in the recovery flow, reading pendingCode, verifyCode and newPassword
 * from the activity when the request runs. Success shows step 3 and failure shows step 4.
 */
package com.quavalia.bydfans.commentbase.activity;

import android.content.Context;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

class ResetPasswordTask extends RequestTask {

    final GetBackPasswordActivity activity;

    ResetPasswordTask(GetBackPasswordActivity activity, Context context, String content, boolean cancelable) {
        super(context, content, cancelable);
        this.activity = activity;
    }

    @Override
    public ResponseBean sendRequest() {
        // pendingCode holds the "uname" value stored by QueryUserTask, so that lookup has to
        // succeed before this request makes sense.
        return activity.apiClient.resetPassword(activity.pendingCode, activity.verifyCode, activity.newPassword);
    }

    @Override
    public void onSuccess(ResponseBean responseBean) {
        ToastUtils.showToast(activity, activity.getString(R.string.please_retry_login_success_reset));
        activity.showStep(3);
    }

    @Override
    public void onFail(ResponseBean responseBean) {
        // The failure step is shown before the toast, so the server message appears on top of step
        // 4.
        activity.showStep(4);
        ToastUtils.showToast(activity, responseBean.getInfo());
    }
}

/*
 * Checks the typed SMS code against account in the recovery flow. Success clears canResend and
 * moves to step 2; failure shows the server message and stays on the current step.
 */
package com.quavalia.bydfans.commentbase.activity;

import android.content.Context;

import com.quavalia.bydfans.api.UserCheckApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.LogUtil;
import com.quavalia.bydfans.util.ToastUtils;

class VerifyPhoneTask extends RequestTask {

    final GetBackPasswordActivity activity;

    VerifyPhoneTask(GetBackPasswordActivity activity, Context context, String content, boolean cancelable) {
        super(context, content, cancelable);
        this.activity = activity;
    }

    @Override
    public ResponseBean sendRequest() {
        LogUtil.debug("=======phone===>>>" + activity.account);
        UserCheckApi userCheckApi = new UserCheckApi();
        // account comes from the "mobile" value stored by QueryUserTask, so that lookup runs
        // first. verifyCode is read from the activity when the request runs.
        return userCheckApi.checkSmsCode(activity.account, activity.verifyCode);
    }

    @Override
    public void onSuccess(ResponseBean responseBean) {
        // With canResend cleared, a back press steps back one step instead of finishing the
        // activity.
        activity.canResend = false;
        activity.showStep(2);
    }

    @Override
    public void onFail(ResponseBean responseBean) {
        ToastUtils.showToast(activity, responseBean.getInfo());
    }
}

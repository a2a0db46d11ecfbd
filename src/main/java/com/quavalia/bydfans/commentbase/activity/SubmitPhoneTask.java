/*
 * Submits the new phone and the typed check code for activity.username. On success it returns the
 * trimmed phone to the calling activity as extra "complete_phone" with RESULT_OK and finishes.
 */
package com.quavalia.bydfans.commentbase.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.quavalia.bydfans.api.AccountApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

class SubmitPhoneTask extends RequestTask {

    final CompletePhoneActivity activity;

    SubmitPhoneTask(CompletePhoneActivity activity, Context context, String content, boolean cancelable) {
        super(context, content, cancelable);
        this.activity = activity;
    }

    @Override
    public ResponseBean sendRequest() {
        AccountApi accountApi = new AccountApi();
        // The phone is trimmed, but the check code is sent exactly as typed, including any spaces.
        String phone = activity.phoneEdit.getText().toString().trim();
        String checkcode = activity.checkCodeEdit.getText().toString();
        return accountApi.modifyMobileForUser(phone, checkcode, activity.username);
    }

    @Override
    public void onSuccess(ResponseBean responseBean) {
        Intent intent = new Intent();
        // The phone is read again from the field and trimmed the same way, rather than reused from
        // sendRequest.
        intent.putExtra("complete_phone", activity.phoneEdit.getText().toString().trim());
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    @Override
    public void onFail(ResponseBean responseBean) {
        ToastUtils.showToast(activity, responseBean.getInfo());
    }
}

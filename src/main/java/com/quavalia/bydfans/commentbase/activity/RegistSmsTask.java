/*
 * The phone number is fixed when the task is built. The context, message and loading flag go
 * straight to RequestTask.
 */
package com.quavalia.bydfans.commentbase.activity;

import android.content.Context;

import com.quavalia.bydfans.api.UserCheckApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

/**
 * Asks the server to text a code to phone. Success goes to handleCodeResult, and failure shows
 * the server's message.
 */
class RegistSmsTask extends RequestTask {

    final RegistActivity activity;
    final String phone;

    RegistSmsTask(RegistActivity act, Context context, String message, boolean loading, String tel) {
        super(context, message, loading);
        activity = act;
        phone = tel;
    }

    @Override
    public ResponseBean sendRequest() {
        // A new UserCheckApi is created for each request, and the phone number is sent exactly as
        // it was given.
        return new UserCheckApi().sendCheckCode(phone);
    }

    @Override
    public void onSuccess(ResponseBean response) {
        // handleCodeResult is the same callback that RegistHandler reaches with what 25.
        activity.handleCodeResult(response);
    }

    @Override
    public void onFail(ResponseBean response) {
        ToastUtils.showToast(activity, response.getInfo());

    }
}

/*
 * Sends a password change that is checked against the current password, using the values
 * ChangePwdView.validateInput stored in currentPwd and newPwd. On success it shows a toast and
 * sends message 1 to the view's handler if one is set; on failure it shows the server's info text.
 */
package com.quavalia.bydfans.mine.view;

import android.content.Context;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

import java.util.HashMap;

class ChangePwdRequest extends RequestTask {
    final ChangePwdView changePwdView;

    ChangePwdRequest(ChangePwdView changePwdView, Context context, String hint, boolean cancelable) {
        super(context, hint, cancelable);
        this.changePwdView = changePwdView;
    }

    @Override
    public ResponseBean sendRequest() {
        HashMap<String, String> params = new HashMap<String, String>();
        // Sent as "0" here, unlike the SMS path in IdentifyChangePwdRequest, which sends "1" with
        // smsCode and no oldpw.
        params.put("ignoreoldpw", "0");

        params.put("newpw", changePwdView.newPwd);

        params.put("oldpw", changePwdView.currentPwd);

        return changePwdView.userService.modifyPassword(params);
    }

    @Override
    public void onSuccess(ResponseBean res) {
        ToastUtils.showToast(changePwdView.context, changePwdView.context.getString(R.string.hint_change_password_success));

        // The handler is optional; without one, only the toast reports success.
        if (changePwdView.handler != null) {
            changePwdView.handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void onFail(ResponseBean res) {
        ToastUtils.showToast(changePwdView.context, res.getInfo());
    }
}

/*
 * Sends a password change proved by an SMS code: ignoreoldpw "1" with smsCode, newpw and mobile,
 * and no old password. The code and new password come from ChangePwdIdentifyView fields filled by
 * validateInput. On success it shows a toast and sends message 1 to the view's handler if set; on
 * failure it shows the server's info text.
 */
package com.quavalia.bydfans.mine.view;

import android.content.Context;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

import java.util.HashMap;

class IdentifyChangePwdRequest extends RequestTask {
    final ChangePwdIdentifyView changePwdIdentifyView;

    IdentifyChangePwdRequest(ChangePwdIdentifyView changePwdIdentifyView, Context context, String hint, boolean cancelable) {
        super(context, hint, cancelable);
        this.changePwdIdentifyView = changePwdIdentifyView;
    }

    @Override
    public ResponseBean sendRequest() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("ignoreoldpw", "1");

        params.put("smsCode", changePwdIdentifyView.checkCode);

        params.put("newpw", changePwdIdentifyView.newPwd);

        // Read fresh from TApplication.userInfo when sent, not from the mobile value the view
        // captured at construction.
        params.put("mobile", TApplication.userInfo.getPhoneNum());

        return changePwdIdentifyView.userService.modifyPassword(params);
    }

    @Override
    public void onSuccess(ResponseBean res) {
        ToastUtils.showToast(changePwdIdentifyView.context, changePwdIdentifyView.context.getString(R.string.hint_change_password_success));

        if (changePwdIdentifyView.handler != null) {
            changePwdIdentifyView.handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void onFail(ResponseBean res) {
        ToastUtils.showToast(changePwdIdentifyView.context, res.getInfo());
    }
}

/*
 * Request that sends a check code to the given number through UserCheckApi.sendCheckCode. A
 * success response goes to RegistView.handleSendCodeResponse. A failure shows the response info as
 * a toast.
 */
package com.quavalia.bydfans.view;

import android.content.Context;

import com.quavalia.bydfans.api.UserCheckApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

class RegistCodeVerifyRequest extends RequestTask {

    final String phoneNumber;
    final RegistView registView;

    RegistCodeVerifyRequest(RegistView registview, Context context, String message, boolean showDialog, String phone) {
        super(context, message, showDialog);
        registView = registview;
        phoneNumber = phone;
    }

    @Override
    public ResponseBean sendRequest() {
        // A new UserCheckApi is created for every request; none is shared through RegistView.
        UserCheckApi usercheckapi = new UserCheckApi();
        return usercheckapi.sendCheckCode(phoneNumber);
    }

    @Override
    public void onSuccess(ResponseBean responsebean) {
        registView.handleSendCodeResponse(responsebean);
    }

    @Override
    public void onFail(ResponseBean responsebean) {
        ToastUtils.showToast(registView.context, responsebean.getInfo());
    }
}

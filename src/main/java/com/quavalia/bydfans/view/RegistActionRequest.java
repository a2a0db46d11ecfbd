/*
 * Request that checks a phone number through dataLoader.checkMobileBind before registration
 * continues. On success, the response info is compared against a fixed literal. A match calls
 * RegistView.requestCheckCode with the same number. Any other info, and any failure, is shown to
 * the user as a toast.
 */
package com.quavalia.bydfans.view;

import android.content.Context;

import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

class RegistActionRequest extends RequestTask {

    final String phoneNumber;
    final RegistView registView;

    RegistActionRequest(RegistView registview, Context context, String message, boolean showDialog, String phone) {
        super(context, message, showDialog);
        registView = registview;
        phoneNumber = phone;
    }

    @Override
    public ResponseBean sendRequest() {
        return registView.dataLoader.checkMobileBind(phoneNumber);
    }

    @Override
    public void onSuccess(ResponseBean responsebean) {
        // A successful response alone is not enough; the info text must equal the literal exactly,
        // or it is only displayed.
        if ("\u64CD\u4F5C\u6210\u529F".equals(responsebean.getInfo())) {
            registView.requestCheckCode(phoneNumber);
        } else {
            ToastUtils.showToast(registView.context, responsebean.getInfo());
        }
    }

    @Override
    public void onFail(ResponseBean responsebean) {
        ToastUtils.showToast(registView.context, responsebean.getInfo());
    }
}

/*
 * Submits the registration data held in RegistView.request through dataLoader.registerWithInfo,
 * with fixed values for the remaining arguments. On success it shows a toast, hands the response
 * to handleRegistResponse, and stores a login-way value in the user-info preferences. On failure
 * it shows the server message as a toast and fetches a new picture code.
 */
package com.quavalia.bydfans.view;

import android.content.Context;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.SharedPrefs;
import com.quavalia.bydfans.util.ToastUtils;

class RegistSubmitRequest extends RequestTask {

    final RegistView registView;

    RegistSubmitRequest(RegistView registview, Context context, String message, boolean showDialog) {
        super(context, message, showDialog);
        registView = registview;
    }

    @Override
    public ResponseBean sendRequest() {
        return registView.dataLoader.registerWithInfo(registView.request, "0", "0", "", "", "", "");
    }

    @Override
    public void onSuccess(ResponseBean responsebean) {
        ToastUtils.showToast(registView.context, registView.context.getResources().getString(R.string.hint_register_success));
        registView.handleRegistResponse(responsebean);
        String fileName = registView.context.getResources().getString(R.string.spkey_file_userinfo);
        Context context = registView.context;
        // Both the preferences file name and the key come from string resources, so changing
        // either resource changes where the value "login_nomal" is stored.
        SharedPrefs.getInstance(fileName, Context.MODE_PRIVATE).saveString(registView.context.getResources().getString(R.string.spkey_file_loginway), "login_nomal");
    }

    @Override
    public void onFail(ResponseBean responsebean) {
        ToastUtils.showToast(registView.context, responsebean.getInfo());
        // A new picture code is loaded after every failure, so the user must type the new code
        // before retrying.
        registView.getImgeCode();
    }
}

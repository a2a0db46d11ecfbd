/*
 * Submits the registration form. sendRequest passes the activity's registRequest, two fixed "1"
 * arguments, the nickname, portrait, third-party id and platform to the account API. Success shows
 * a toast, hands the response to handleLoginResult, and records the normal login way in the
 * user-info preferences. Failure shows the server's message.
 */
package com.quavalia.bydfans.commentbase.activity;

import android.content.Context;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.SharedPrefs;
import com.quavalia.bydfans.util.ToastUtils;

class RegistSubmitTask extends RequestTask {

    final RegistActivity activity;

    RegistSubmitTask(RegistActivity act, Context context, String message, boolean loading) {
        super(context, message, loading);
        activity = act;
    }

    @Override
    public ResponseBean sendRequest() {
        return activity.accountApi.registerWithInfo(activity.registRequest, "1", "1", activity.nickName, activity.portrait, activity.thirdPartyId, activity.platform);
    }

    @Override
    public void onSuccess(ResponseBean response) {
        ToastUtils.showToast(activity, activity.getResources().getString(R.string.hint_register_success));
        activity.handleLoginResult(response);

        // The login way is stored after handleLoginResult returns. Anything that method reads from
        // this key still sees the earlier value.
        SharedPrefs.getInstance(activity.getResources().getString(R.string.spkey_file_userinfo), Context.MODE_PRIVATE).saveString(
                activity.getResources().getString(R.string.spkey_file_loginway), "login_nomal");
    }

    @Override
    public void onFail(ResponseBean response) {
        ToastUtils.showToast(activity, response.getInfo());

    }
}

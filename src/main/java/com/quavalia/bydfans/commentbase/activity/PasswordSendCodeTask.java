/*
 * Requests an SMS code for the password recovery flow. On success it greys out the code button and
 * starts a once-per-second countdown; on failure it only shows the server message.
 */
package com.quavalia.bydfans.commentbase.activity;

import android.content.Context;
import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.AccountApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

class PasswordSendCodeTask extends RequestTask {

    final GetBackPasswordActivity activity;

    PasswordSendCodeTask(GetBackPasswordActivity activity, Context context, String content, boolean cancelable) {
        super(context, content, cancelable);
        this.activity = activity;
    }

    @Override
    public ResponseBean sendRequest() {
        AccountApi accountApi = new AccountApi();
        return accountApi.sendSmsCode();
    }

    @Override
    public void onSuccess(ResponseBean responseBean) {
        ToastUtils.showToast(
                activity,
                activity.getString(R.string.please_attention_checkcode_success_send));

        // Resetting remainingSeconds before posting means each successful send restarts the full
        // countdown. The first tick runs one second later and shows countdownSeconds minus one.
        activity.remainingSeconds = activity.countdownSeconds;
        activity.remarkText.setVisibility(View.VISIBLE);
        // The button is styled grey and disabled here. The runnable posted below is what later
        // re-enables it.
        activity.getRegistCodeButton.setBackgroundResource(R.drawable.button_gray_e6_shape);
        activity.getRegistCodeButton.setTextColor(activity.getResources().getColor(R.color.grey_b4));
        activity.getRegistCodeButton.setText(activity.getString(R.string.activity_register_checkcode) + "(" + activity.remainingSeconds + ")");
        activity.getRegistCodeButton.setEnabled(false);
        activity.countdownHandler.postDelayed(activity.countdownRunnable, 1000);
    }

    @Override
    public void onFail(ResponseBean responseBean) {
        // Failure leaves the button and the counter untouched, so another request can be made
        // straight away.
        ToastUtils.showToast(activity, responseBean.getInfo());
    }
}

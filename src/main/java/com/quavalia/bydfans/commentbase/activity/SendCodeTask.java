/*
 * Sends a verification code to a phone on the phone-completion screen. On success it greys out the
 * get-code button and starts the once-per-second countdown that CountdownRunnable advances. On
 * failure it only shows the server message.
 */
package com.quavalia.bydfans.commentbase.activity;

import android.content.Context;
import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.UserCheckApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

class SendCodeTask extends RequestTask {

    final CompletePhoneActivity activity;

    final String phone;

    SendCodeTask(CompletePhoneActivity activity, Context context, String content, boolean cancelable, String phone) {
        super(context, content, cancelable);
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public ResponseBean sendRequest() {
        UserCheckApi userCheckApi = new UserCheckApi();
        // The phone is captured when the task is built, so later edits to the field do not change
        // which number receives the code.
        return userCheckApi.sendCheckCode(phone);
    }

    @Override
    public void onSuccess(ResponseBean responseBean) {
        ToastUtils.showToast(activity, activity.getString(R.string.hint_checkcode_send_success));

        // Resetting remainingSeconds means each successful send restarts the full countdown. The
        // label shows the starting value now and countdownSeconds minus one after the first tick.
        activity.remainingSeconds = activity.countdownSeconds;
        activity.remarkText.setVisibility(View.VISIBLE);
        // The button is styled grey and disabled until the countdown reaches zero and restores it.
        activity.getCodeButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.button_gray_e6_shape));
        activity.getCodeButton.setTextColor(activity.getResources().getColor(R.color.grey_b4));
        activity.getCodeButton.setText(activity.getString(R.string.activity_regist_reget_test_code) + "(" + activity.remainingSeconds + "s)");
        activity.getCodeButton.setEnabled(false);
        activity.countdownHandler.postDelayed(activity.countdownRunnable, 1000);
    }

    @Override
    public void onFail(ResponseBean responseBean) {
        // Failure leaves the button enabled and the counter unchanged, so the user can retry at
        // once.
        ToastUtils.showToast(activity, responseBean.getInfo());
    }
}

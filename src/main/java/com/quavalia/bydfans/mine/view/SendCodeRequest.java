/*
 * Asks the server for an SMS code and, on success, starts the resend countdown on
 * ChangePwdIdentifyView. sendRequest builds its own AccountApi and passes no phone number. Success
 * resets countdown to 120, shows the remark text, greys and disables the send button, posts the
 * first CountdownRunnable tick one second later, and shows a toast. Failure shows the server's
 * info and leaves the button as it was.
 */
package com.quavalia.bydfans.mine.view;

import android.content.Context;
import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.AccountApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

class SendCodeRequest extends RequestTask {
    final ChangePwdIdentifyView changePwdIdentifyView;

    SendCodeRequest(ChangePwdIdentifyView changePwdIdentifyView, Context context, String hint, boolean cancelable) {
        super(context, hint, cancelable);
        this.changePwdIdentifyView = changePwdIdentifyView;
    }

    @Override
    public ResponseBean sendRequest() {
        AccountApi userService = new AccountApi();
        return userService.sendSmsCode();
    }

    @Override
    public void onSuccess(ResponseBean res) {
        // Must match countdownSeconds in the view; resetting it here also restarts the count after
        // a resend.
        changePwdIdentifyView.countdown = 120;
        changePwdIdentifyView.remarkCodeText.setVisibility(View.VISIBLE);
        changePwdIdentifyView.sendCodeButton.setBackgroundResource(R.drawable.button_gray_e6_shape);
        changePwdIdentifyView.sendCodeButton.setTextColor(changePwdIdentifyView.getResources().getColor(R.color.grey_b4));
        changePwdIdentifyView.sendCodeButton.setText(changePwdIdentifyView.context.getString(R.string.activity_register_checkcode) + "(" + changePwdIdentifyView.countdown + ")");
        changePwdIdentifyView.sendCodeButton.setEnabled(false);
        // The first tick runs after 1000 ms and shows (119); CountdownRunnable reposts itself from
        // there.
        changePwdIdentifyView.countdownHandler.postDelayed(changePwdIdentifyView.countdownRunnable, 1000);
        ToastUtils.showToast(changePwdIdentifyView.context, changePwdIdentifyView.context.getString(R.string.hint_checkcode_send_success));
    }

    @Override
    public void onFail(ResponseBean res) {
        ToastUtils.showToast(changePwdIdentifyView.context, res.getInfo());
    }
}

/*
 * Requests an SMS check code for a phone through UserCheckApi.sendCheckCode. On success it shows a
 * hint and sets countdownSeconds to 120. It also greys out and disables the get-code button with
 * the seconds left in its text, then posts countdownRunnable one second later so
 * CheckCodeCountdownRunnable keeps it ticking. On failure only the server info is toasted and the
 * button stays as it was.
 */
package com.quavalia.bydfans.mine.activity.info;

import android.content.Context;
import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.UserCheckApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

class SendCheckCodeTask extends RequestTask {
    final MineCompleteInfoActivity activity;
    final String phone;

    @Override
    public ResponseBean sendRequest() {
        return (new UserCheckApi()).sendCheckCode(phone);
    }

    @Override
    public void onSuccess(ResponseBean responsebean) {
        ToastUtils.showToast(activity, activity.getString(R.string.hint_checkcode_send_success));
        // 开始120秒倒计时
        activity.countdownSeconds = 120;
        activity.remarkCodeText.setVisibility(View.VISIBLE);
        activity.getTestCodeButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.button_gray_e6_shape));
        activity.getTestCodeButton.setTextColor(activity.getResources().getColor(R.color.grey_b4));
        activity.getTestCodeButton.setText((new StringBuilder()).append(activity.getString(R.string.activity_regist_reget_test_code)).append("(").append(activity.countdownSeconds).append("s)").toString());
        activity.getTestCodeButton.setEnabled(false);
        activity.countdownHandler.postDelayed(activity.countdownRunnable, 1000L);
    }

    @Override
    public void onFail(ResponseBean responsebean) {
        ToastUtils.showToast(activity, responsebean.getInfo());
    }

    SendCheckCodeTask(MineCompleteInfoActivity mineCompleteInfoActivity, Context context, String message, boolean cancelable, String phone) {
        super(context, message, cancelable);
        activity = mineCompleteInfoActivity;
        this.phone = phone;
    }
}

/*
 * Does one tick of the resend countdown on the get-code button. Each run lowers
 * activity.countdownSeconds by one. It then either posts itself again one second later, showing
 * the seconds left, or at zero restores the button. SendCheckCodeTask sets the start value and
 * posts the first tick.
 */
package com.quavalia.bydfans.mine.activity.info;

import com.quavalia.bydfans.R;

class CheckCodeCountdownRunnable implements Runnable {
    final MineCompleteInfoActivity activity;

    @Override
    public void run() {
        // The count is lowered before it is checked. With a start value of 120, the first tick
        // shows 119s and the 120th run re-enables the button.
        activity.countdownSeconds = activity.countdownSeconds - 1;
        if (activity.countdownSeconds <= 0) {
            activity.getTestCodeButton.setBackgroundResource(R.drawable.login_test);
            activity.getTestCodeButton.setTextColor(activity.getResources().getColor(R.color.white));
            activity.getTestCodeButton.setText(activity.getString(R.string.activity_regist_reget_test_code_1));
            activity.getTestCodeButton.setEnabled(true);
            // This clears any still-queued post of countdownRunnable, so nothing keeps ticking
            // after the reset.
            activity.countdownHandler.removeCallbacks(activity.countdownRunnable);
        } else {
            activity.getTestCodeButton.setText((new StringBuilder()).append(activity.getString(R.string.activity_regist_reget_test_code)).append("(").append(activity.countdownSeconds).append("s)").toString());
            activity.getTestCodeButton.setEnabled(false);
            activity.countdownHandler.postDelayed(activity.countdownRunnable, 1000L);
        }
    }

    CheckCodeCountdownRunnable(MineCompleteInfoActivity mineCompleteInfoActivity) {
        activity = mineCompleteInfoActivity;
    }

}

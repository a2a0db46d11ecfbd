/*
 * One tick of the resend countdown on the phone-completion screen. It decrements remainingSeconds
 * and re-posts itself every second until the count reaches zero, then restores the get-code
 * button.
 */
package com.quavalia.bydfans.commentbase.activity;

import com.quavalia.bydfans.R;

class CountdownRunnable implements Runnable {

    final CompletePhoneActivity activity;

    CountdownRunnable(CompletePhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // For example, from a start of 60, the first tick shows "(59s)" and posts again. The tick
        // that reaches 0 re-enables the button and posts nothing further.
        activity.remainingSeconds--;
        if (activity.remainingSeconds <= 0) {
            activity.getCodeButton.setBackgroundResource(R.drawable.login_test);
            activity.getCodeButton.setTextColor(activity.getResources().getColor(R.color.white));
            activity.getCodeButton.setText(activity.getString(R.string.activity_regist_reget_test_code_1));
            activity.getCodeButton.setEnabled(true);
            activity.countdownHandler.removeCallbacks(activity.countdownRunnable);
        } else {
            activity.getCodeButton.setText(activity.getString(R.string.activity_regist_reget_test_code) + "(" + activity.remainingSeconds + "s)");
            activity.getCodeButton.setEnabled(false);
            activity.countdownHandler.postDelayed(activity.countdownRunnable, 1000);
        }
    }
}

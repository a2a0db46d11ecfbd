/*
 * One tick of the SMS resend countdown on the password recovery screen. It decrements
 * remainingSeconds and re-posts itself every second until zero, then restores the code button's
 * style, label and enabled state.
 */
package com.quavalia.bydfans.commentbase.activity;

import com.quavalia.bydfans.R;

class PasswordCountdownRunnable implements Runnable {

    final GetBackPasswordActivity activity;

    PasswordCountdownRunnable(GetBackPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // For example, from a start of 60, the first tick shows "(59)" with no "s" suffix, unlike
        // the phone-completion countdown. The tick that reaches 0 stops posting.
        activity.remainingSeconds--;
        if (activity.remainingSeconds <= 0) {
            activity.getRegistCodeButton.setBackgroundResource(R.drawable.login_test);
            activity.getRegistCodeButton.setTextColor(activity.getResources().getColor(R.color.white));
            activity.getRegistCodeButton.setText(activity.getString(R.string.activity_register_checkcode));
            activity.getRegistCodeButton.setEnabled(true);
            activity.countdownHandler.removeCallbacks(activity.countdownRunnable);
        } else {
            activity.getRegistCodeButton.setText(activity.getString(R.string.activity_register_checkcode) + "(" + activity.remainingSeconds + ")");
            activity.getRegistCodeButton.setEnabled(false);
            activity.countdownHandler.postDelayed(activity.countdownRunnable, 1000);
        }
    }
}

/*
 * Runs the resend-code countdown one tick at a time. Each run lowers the activity's countdown.
 * While it is still positive, the run shows the remaining count on the disabled button and posts
 * itself again one second later. At zero or below, the run restores the button's background,
 * color, text and enabled state and stops.
 */
package com.quavalia.bydfans.commentbase.activity;

import com.quavalia.bydfans.R;

class RegistCountdownRunnable implements Runnable {
    final RegistActivity activity;

    RegistCountdownRunnable(RegistActivity act) {
        activity = act;
    }

    @Override
    public void run() {
        activity.countdown--;
        if (activity.countdown <= 0) {
            activity.getTestCodeButton.setBackgroundResource(R.drawable.login_test);
            activity.getTestCodeButton.setTextColor(activity.getResources().getColor(R.color.white));
            activity.getTestCodeButton.setText(activity.getResources().getString(
                    R.string.activity_regist_reget_test_code_1));
            activity.getTestCodeButton.setEnabled(true);
            // A countdown that starts at 60 shows the labels (59) down to (1). The reset happens
            // on the sixtieth run.
            activity.countdownHandler.removeCallbacks(activity.countdownRunnable);
        } else {
            activity.getTestCodeButton.setText(activity.getResources().getString(
                    R.string.activity_regist_reget_test_code)
                    + "("
                    + activity.countdown + ")");
            activity.getTestCodeButton.setEnabled(false);
            activity.countdownHandler.postDelayed(activity.countdownRunnable, 1000l);
        }
    }
}

/*
 * One tick of the resend countdown. Each run decrements countdown; while time is left it shows the
 * seconds on the disabled button and reposts itself one second later. At zero it restores the
 * button's look and text and enables it again. For example, SendCodeRequest sets 120 and posts the
 * first run, which shows (119); the 120th run reaches 0 and restores the button.
 */
package com.quavalia.bydfans.mine.view;

import com.quavalia.bydfans.R;

class CountdownRunnable implements Runnable {
    final ChangePwdIdentifyView changePwdIdentifyView;

    CountdownRunnable(ChangePwdIdentifyView changePwdIdentifyView) {
        this.changePwdIdentifyView = changePwdIdentifyView;
    }

    @Override
    public void run() {
        ChangePwdIdentifyView changePwdIdentifyView = this.changePwdIdentifyView;
        changePwdIdentifyView.countdown--;
        // Uses <= 0 rather than == 0, so a count pushed below zero still ends the loop instead of
        // ticking forever.
        if (changePwdIdentifyView.countdown <= 0) {

            changePwdIdentifyView.sendCodeButton.setBackgroundResource(R.drawable.login_test);
            changePwdIdentifyView.sendCodeButton.setTextColor(changePwdIdentifyView.getResources().getColor(
                    R.color.white));
            changePwdIdentifyView.sendCodeButton.setText(changePwdIdentifyView.context
                    .getString(R.string.activity_register_checkcode));
            changePwdIdentifyView.sendCodeButton.setEnabled(true);
            // Removes any copy still pending, for example one from an earlier send, so no stray
            // tick re-disables the button.
            changePwdIdentifyView.countdownHandler.removeCallbacks(changePwdIdentifyView.countdownRunnable);
        } else {
            changePwdIdentifyView.sendCodeButton.setText(changePwdIdentifyView.context
                    .getString(R.string.activity_register_checkcode) + "(" + changePwdIdentifyView.countdown + ")");
            changePwdIdentifyView.sendCodeButton.setEnabled(false);
            changePwdIdentifyView.countdownHandler.postDelayed(changePwdIdentifyView.countdownRunnable, 1000);
        }
    }
}

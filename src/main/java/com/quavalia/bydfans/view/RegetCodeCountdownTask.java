/*
 * Runnable that drives the resend countdown on RegistView's code button through the view's shared
 * countdown field and handler. Each run decrements the field. At zero or below it restores the
 * button's resend look and enables it. Otherwise it shows the remaining count and posts
 * countdownRunnable again one second later.
 */
package com.quavalia.bydfans.view;

import com.quavalia.bydfans.R;

class RegetCodeCountdownTask implements Runnable {

    final RegistView registView;

    RegetCodeCountdownTask(RegistView registview) {
        registView = registview;
    }

    @Override
    public void run() {
        RegistView view = registView;
        // The decrement comes before the test; for example, a countdown of 3 shows "(2)", then
        // "(1)", and on the third run resets the button.
        view.countdown = -1 + view.countdown;
        // Using <= 0 also ends the loop if the field was already zero or negative when the run
        // started.
        if (registView.countdown <= 0) {
            registView.testCodeButton.setBackgroundResource(R.drawable.login_test);
            registView.testCodeButton.setTextColor(registView.getResources().getColor(R.color.white));
            registView.testCodeButton.setText(registView.context.getResources().getString(R.string.activity_regist_reget_test_code_1));
            registView.testCodeButton.setEnabled(true);
            registView.handler.removeCallbacks(registView.countdownRunnable);
        } else {
            // The label is the resource text followed by the count in parentheses, and the button
            // stays disabled for as long as the count is positive.
            registView.testCodeButton.setText((new StringBuilder(String.valueOf(registView.context.getResources().getString(R.string.activity_regist_reget_test_code)))).append("(").append(registView.countdown).append(")").toString());
            registView.testCodeButton.setEnabled(false);
            registView.handler.postDelayed(registView.countdownRunnable, 1000L);
        }
    }
}

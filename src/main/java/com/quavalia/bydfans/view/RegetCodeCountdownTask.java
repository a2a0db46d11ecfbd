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
        view.countdownSeconds = -1 + view.countdownSeconds;
        if (registView.countdownSeconds <= 0) {
            registView.getCodeButton.setBackgroundResource(R.drawable.login_test);
            registView.getCodeButton.setTextColor(registView.getResources().getColor(R.color.white));
            registView.getCodeButton.setText(registView.activity.getResources().getString(R.string.activity_regist_reget_test_code_1));
            registView.getCodeButton.setEnabled(true);
            registView.countdownHandler.removeCallbacks(registView.countdownTask);
        } else {
            registView.getCodeButton.setText((new StringBuilder(String.valueOf(registView.activity.getResources().getString(R.string.activity_regist_reget_test_code)))).append("(").append(registView.countdownSeconds).append(")").toString());
            registView.getCodeButton.setEnabled(false);
            registView.countdownHandler.postDelayed(registView.countdownTask, 1000L);
        }
    }
}

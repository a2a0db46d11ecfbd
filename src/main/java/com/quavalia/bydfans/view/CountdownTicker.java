/*
 * Counts the verification-code button down by one second per run, reposting the parent's
 * timeoutTask through uiHandler until the count reaches zero and the button is restored.
 */
package com.quavalia.bydfans.view;

import com.quavalia.bydfans.R;

/**
 * Ticks the verification-code button countdown, using remainingSeconds as the number of seconds left.
 */
class CountdownTicker implements Runnable{
	final LoginView loginView;

	CountdownTicker(final LoginView _parent)
	{
		this.loginView = _parent;
	}

	@Override
	public void run() {
		// The decrement happens before the check: with remainingSeconds at 3, the runs show 2s and
		// then 1s, and the third run reaches 0 and restores the button.
		this.loginView.remainingSeconds = this.loginView.remainingSeconds - 1;
		if (this.loginView.remainingSeconds <= 0) {
			this.loginView.getTestCodeButton.setBackgroundResource(R.drawable.login_test);
			this.loginView.getTestCodeButton.setTextColor(this.loginView.context.getResources().getColor(R.color.white));
			this.loginView.getTestCodeButton.setText(this.loginView.context.getString(R.string.activity_regist_reget_test_code_1));
			this.loginView.getTestCodeButton.setEnabled(true);
			// Clears any timeoutTask still queued so the countdown stops here.
			this.loginView.uiHandler.removeCallbacks(this.loginView.timeoutTask);
		} else {
			this.loginView.getTestCodeButton.setText(this.loginView.context.getString(R.string.activity_regist_reget_test_code) + "(" + this.loginView.remainingSeconds + "s)");
			this.loginView.getTestCodeButton.setEnabled(false);
			this.loginView.uiHandler.postDelayed(this.loginView.timeoutTask, 1000L);
		}
	}
}

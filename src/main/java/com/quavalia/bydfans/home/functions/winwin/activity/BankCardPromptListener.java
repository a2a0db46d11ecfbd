/*
 * Closes a bank-card prompt raised by an AddRefereeBindBankTask, then either opens the card
 * chooser or asks the user to log in again.
 */
package com.quavalia.bydfans.home.functions.winwin.activity;

import android.os.Bundle;

import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.util.DialogUtils;
import com.quavalia.bydfans.widget.ConfirmDialog;

class BankCardPromptListener implements ConfirmDialog.DialogClickListener {

	final AddRefereeBindBankTask task;

	BankCardPromptListener(AddRefereeBindBankTask task) {
		this.task = task;
	}

	@Override
	public void onClick(ConfirmDialog dialog, int which, Object obj) {
		dialog.dismiss();
		// Putting the constant first sends a null status to the else branch, and only the exact
		// value "1" opens the chooser.
		if ("1".equals(TApplication.userInfo.getLoginStatus())) {
			Bundle b = new Bundle();
			b.putBoolean("isWinwin", true);
			ActivityNavigator.startActivity(task.activity, ChooseBankCardActivity.class, b);
		} else {
			DialogUtils.showExitLoginDialog(task.activity);
		}
	}
}

/*
 * Closes the ConfirmDialog raised during an AddRefereeBindBankTask; the click starts no request or
 * navigation.
 */
package com.quavalia.bydfans.home.functions.winwin.activity;

import com.quavalia.bydfans.widget.ConfirmDialog;

class CloseDialogListener implements ConfirmDialog.DialogClickListener {

	final AddRefereeBindBankTask task;

	CloseDialogListener(AddRefereeBindBankTask task) {
		this.task = task;
	}

	@Override
	public void onClick(ConfirmDialog dialog, int which, Object obj) {
		dialog.dismiss();
	}
}

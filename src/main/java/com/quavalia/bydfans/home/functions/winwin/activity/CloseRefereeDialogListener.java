/*
 * Dismisses the clicked ConfirmDialog on AddRefereeActivity and starts no loading, upload or
 * navigation.
 */
package com.quavalia.bydfans.home.functions.winwin.activity;

import com.quavalia.bydfans.widget.ConfirmDialog;

class CloseRefereeDialogListener implements ConfirmDialog.DialogClickListener {

	final AddRefereeActivity activity;

	CloseRefereeDialogListener(AddRefereeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(ConfirmDialog dialog, int which, Object obj) {
		dialog.dismiss();
	}
}

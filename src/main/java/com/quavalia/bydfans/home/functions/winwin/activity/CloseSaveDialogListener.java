/*
 * Dismisses the clicked ConfirmDialog for AddRefereeActivity; nothing is uploaded and the screen
 * state is unchanged.
 */
package com.quavalia.bydfans.home.functions.winwin.activity;

import com.quavalia.bydfans.widget.ConfirmDialog;

class CloseSaveDialogListener implements ConfirmDialog.DialogClickListener {

	final AddRefereeActivity activity;

	CloseSaveDialogListener(AddRefereeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(ConfirmDialog dialog, int which, Object obj) {
		dialog.dismiss();
	}
}

/*
 * Dismisses the dialog, then calls uploadReferee with the same arguments RefereeSaveListener uses:
 * phoneNumber, true, and the notFindContentView text read at click time.
 */
package com.quavalia.bydfans.home.functions.winwin.activity;

import com.quavalia.bydfans.widget.ConfirmDialog;

class SaveConfirmListener implements ConfirmDialog.DialogClickListener {

	final AddRefereeActivity activity;

	SaveConfirmListener(AddRefereeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(ConfirmDialog dialog, int which, Object obj) {
		dialog.dismiss();
		activity.uploadReferee(activity.phoneNumber, true, activity.notFindContentView.getText().toString());
	}
}

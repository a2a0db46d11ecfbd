/*
 * On confirm, dismisses the dialog and calls uploadReferee with the activity's phoneNumber, true,
 * and the text in notFindContentView at click time.
 */
package com.quavalia.bydfans.home.functions.winwin.activity;

import com.quavalia.bydfans.widget.ConfirmDialog;

class RefereeSaveListener implements ConfirmDialog.DialogClickListener {

	final AddRefereeActivity activity;

	RefereeSaveListener(AddRefereeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(ConfirmDialog dialog, int which, Object obj) {
		dialog.dismiss();
		activity.uploadReferee(activity.phoneNumber, true, activity.notFindContentView.getText().toString());
	}
}

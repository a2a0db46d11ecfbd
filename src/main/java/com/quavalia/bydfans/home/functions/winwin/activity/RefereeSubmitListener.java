/*
 * On confirm, dismisses the dialog and calls loadReferee with null settings, the user id from
 * TApplication.userInfo and the activity's carListId.
 */
package com.quavalia.bydfans.home.functions.winwin.activity;

import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.widget.ConfirmDialog;

class RefereeSubmitListener implements ConfirmDialog.DialogClickListener {

	final AddRefereeActivity activity;

	RefereeSubmitListener(AddRefereeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(ConfirmDialog dialog, int which, Object obj) {
		dialog.dismiss();
		activity.loadReferee(null, TApplication.userInfo.getUserId(), activity.carListId);
	}
}

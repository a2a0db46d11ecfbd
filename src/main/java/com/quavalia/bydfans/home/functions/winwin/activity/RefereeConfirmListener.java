/*
 * On confirm, dismisses the dialog and loads the referee selected in the activity's adapter,
 * passing the stored settings and the activity's carListId.
 */
package com.quavalia.bydfans.home.functions.winwin.activity;

import com.quavalia.bydfans.home.functions.winwin.bean.SettingsBean;
import com.quavalia.bydfans.widget.ConfirmDialog;

class RefereeConfirmListener implements ConfirmDialog.DialogClickListener {

	final AddRefereeActivity activity;
	final SettingsBean settings;

	RefereeConfirmListener(AddRefereeActivity activity, SettingsBean settings) {
		this.activity = activity;
		this.settings = settings;
	}

	@Override
	public void onClick(ConfirmDialog dialog, int which, Object obj) {
		dialog.dismiss();
		// selectedPosition must be a valid index into referees or get() throws; getLinkUrl()
		// returns the custId that CarGroupBean.toReferee stored there.
		activity.loadReferee(settings, activity.referees.get(activity.refereeAdapter.selectedPosition).getLinkUrl(), activity.carListId);
	}
}

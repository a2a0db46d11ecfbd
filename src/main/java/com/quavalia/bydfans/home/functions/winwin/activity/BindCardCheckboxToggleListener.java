/*
 * Flips the activity's bankCheckBox each time the view this listener is attached to is clicked.
 */
package com.quavalia.bydfans.home.functions.winwin.activity;

import android.view.View;

class BindCardCheckboxToggleListener implements View.OnClickListener {

	final com.quavalia.bydfans.home.functions.winwin.activity.BindBankCardActivity activity;

	BindCardCheckboxToggleListener(com.quavalia.bydfans.home.functions.winwin.activity.BindBankCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The current state is read on every click, so repeated clicks alternate between checked
		// and unchecked.
		if (activity.bankCheckBox.isChecked()) {
			activity.bankCheckBox.setChecked(false);
		} else {
			activity.bankCheckBox.setChecked(true);
		}
	}
}

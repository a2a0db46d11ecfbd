/*
 * Click handler whose only action is calling loadLocation on FunctionTestDriverActivity, so each
 * tap repeats that step.
 */
package com.quavalia.bydfans.home.functions.testdrive.activity;

import android.view.View;

class TestDriveRefreshClickListener implements View.OnClickListener {
	final FunctionTestDriverActivity activity;

	TestDriveRefreshClickListener(FunctionTestDriverActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadLocation();
	}
}

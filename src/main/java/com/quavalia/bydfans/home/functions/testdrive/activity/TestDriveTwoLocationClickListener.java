/*
 * Click handler for the title's right-hand text. Each tap calls requestLocation, which sets the
 * city name and starts a new city lookup task.
 */
package com.quavalia.bydfans.home.functions.testdrive.activity;

import android.view.View;

class TestDriveTwoLocationClickListener implements View.OnClickListener {
	final FunctionTestDriverActivityTwo activity;

	TestDriveTwoLocationClickListener(FunctionTestDriverActivityTwo activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.requestLocation();
	}
}

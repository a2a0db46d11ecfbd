/*
 * Empties phoneEdit when it first gains focus and then sets firstFocus to false. Later focus
 * changes leave the typed number alone, and losing focus does nothing.
 */
package com.quavalia.bydfans.home.functions.testdrive.activity;

import android.view.View;

class TestDriveTwoFocusListener implements View.OnFocusChangeListener {
	final FunctionTestDriverActivityTwo activity;

	TestDriveTwoFocusListener(FunctionTestDriverActivityTwo activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			if (activity.firstFocus) {
				activity.phoneEdit.setText("");
				activity.firstFocus = false;
			}
		}
	}
}

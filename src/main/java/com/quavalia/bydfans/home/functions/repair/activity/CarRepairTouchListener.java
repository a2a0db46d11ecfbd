/*
 * Touch handler for CarRepairActivity. On each press down, if the selected order parameter is
 * enabled, it is disabled and the contact phone text is cleared; returning false leaves normal
 * touch handling to the view.
 */
package com.quavalia.bydfans.home.functions.repair.activity;

import android.view.MotionEvent;
import android.view.View;

class CarRepairTouchListener implements View.OnTouchListener {
	final CarRepairActivity activity;
	
	CarRepairTouchListener(CarRepairActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// The size check keeps get from throwing on an empty list; otherwise currRadioSelect
			// must be a valid index.
			if (activity.orderParams.size() != 0 && activity.orderParams.get(activity.currRadioSelect).isEnabled()) {
				activity.orderParams.get(activity.currRadioSelect).setEnabled(false);
				activity.contactPhoneEdit.setText("");
			}
		}
		return false;
	}
}

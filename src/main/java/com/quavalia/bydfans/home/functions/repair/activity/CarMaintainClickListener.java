/*
 * Retry click handler for CarMaintainActivity that hides the retry view and starts loading the
 * repair list again.
 */
package com.quavalia.bydfans.home.functions.repair.activity;

import android.view.View;

class CarMaintainClickListener implements View.OnClickListener {
	final CarMaintainActivity activity;
	
	CarMaintainClickListener(CarMaintainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.retryView.setVisibility(View.GONE);
		activity.loadRepairList();
	}
}

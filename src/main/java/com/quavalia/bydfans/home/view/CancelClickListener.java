/*
 * Closes the owning RepairDistancePopup on a click without notifying its selection listener.
 */
package com.quavalia.bydfans.home.view;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final RepairDistancePopup popup;

	CancelClickListener(RepairDistancePopup distancePopup) {
		this.popup = distancePopup;
	}

	@Override
	public void onClick(View v) {
		popup.dismiss();
	}
}

/*
 * Closes the owning ServicePopup on a click without notifying its OnServiceSelectedListener.
 */
package com.quavalia.bydfans.home.view;

import android.view.View;

class ServiceCancelClickListener implements View.OnClickListener {
	final ServicePopup popup;

	ServiceCancelClickListener(ServicePopup distancePopup) {
		this.popup = distancePopup;
	}

	@Override
	public void onClick(View v) {
		popup.dismiss();
	}
}

/*
 * Confirm-button handler for ServicePopup: dismisses it, then, when a listener is set, reports the
 * wheel's current index.
 */
package com.quavalia.bydfans.home.view;

import android.view.View;

class ServiceConfirmClickListener implements View.OnClickListener {

	final ServicePopup popup;

	ServiceConfirmClickListener(ServicePopup distancePopup) {
		this.popup = distancePopup;
	}

	@Override
	public void onClick(View v) {
		popup.dismiss();
		if (popup.listener != null) {
			popup.listener.onItemSelected(popup.wheel.getCurrentItem());
		}
	}

}

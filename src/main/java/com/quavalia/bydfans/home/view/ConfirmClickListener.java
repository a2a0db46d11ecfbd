/*
 * Confirm-button handler for RepairDistancePopup that closes the popup and then reports the
 * selection, unless no listener is registered.
 */
package com.quavalia.bydfans.home.view;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {

	final RepairDistancePopup popup;

	ConfirmClickListener(RepairDistancePopup distancePopup) {
		this.popup = distancePopup;
	}

	@Override
	public void onClick(View v) {
		popup.dismiss();
		if (popup.listener != null) {
			RepairDistancePopup.OnDistanceSelectedListener listener = popup.listener;
			// Reports the wheel's index into the item array, not the item text.
			listener.onItemSelected(popup.wheel.getCurrentItem());
		}
	}

}

/*
 * Click listener that dismisses the province popup; ProvincePopupWindow attaches it to its cancel
 * button.
 */
package com.quavalia.bydfans.view;

import android.view.View;

class PopupDismissClickListener implements View.OnClickListener {
	final ProvincePopupWindow popup;

	PopupDismissClickListener(ProvincePopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		popup.dismiss();
	}
}

/*
 * Copies the province chosen in the province popup into the car activity's land text, with no
 * further checks.
 */
package com.quavalia.bydfans.mine.activity.certification;

import com.quavalia.bydfans.view.ProvincePopupWindow;

class CarFieldListener implements ProvincePopupWindow.OnProvinceSelectedListener {
	final MineCTCarActivity activity;

	CarFieldListener(MineCTCarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProvinceSelected(String province) {
		activity.carLandText.setText(province);
	}
}

/*
 * Retries loading the car configuration when the reload view is tapped.
 */
package com.quavalia.bydfans.home.functions.showrooms.carrooms;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {

	final CarConfigView configView;

	ReloadClickListener(CarConfigView configView) {
		this.configView = configView;
	}

	@Override
	public void onClick(View view) {
		configView.loadConfig();
	}
}

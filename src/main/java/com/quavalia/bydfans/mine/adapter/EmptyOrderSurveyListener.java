/*
 * Empty handler that ServeOrderAdapter sets on btn_survey for orderType 1 rows in mode 2, so taps
 * do nothing.
 */
package com.quavalia.bydfans.mine.adapter;

import android.view.View;

class EmptyOrderSurveyListener implements View.OnClickListener {
	final ServeOrderAdapter adapter;

	EmptyOrderSurveyListener(ServeOrderAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
	
	}
}

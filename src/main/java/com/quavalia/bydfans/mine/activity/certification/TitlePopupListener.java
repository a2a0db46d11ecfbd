/*
 * Opens the owner form's help popup, centered on the title view, on each click of the title's
 * right view; widgetListener attaches it.
 */
package com.quavalia.bydfans.mine.activity.certification;

import android.view.Gravity;
import android.view.View;

class TitlePopupListener implements View.OnClickListener {
	final MineCarOwnersCTActivity activity;

	TitlePopupListener(MineCarOwnersCTActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.helpPopup.showAtLocation(this.activity.titleView,
				Gravity.CENTER, 0, 0);

	}
}

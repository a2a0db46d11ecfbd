/*
 * Opens the page-picker wheel at the bottom, anchored to the tapped view, only when the popup
 * reports more than one page.
 */
package com.quavalia.bydfans.mine.activity.serve;

import android.view.View;

class ServeListNextClickListener implements View.OnClickListener {
	final RefreshListActivity activity;
	
    ServeListNextClickListener(RefreshListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.wheelPopup.getPageCount() > 1) {
			activity.wheelPopup.showAtBottom(v);
		}
	}

}

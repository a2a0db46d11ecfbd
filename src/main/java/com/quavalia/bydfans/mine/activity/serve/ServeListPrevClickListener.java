/*
 * Same as the next-page handler: the page-picker wheel opens at the bottom only when there is more
 * than one page.
 */
package com.quavalia.bydfans.mine.activity.serve;

import android.view.View;

class ServeListPrevClickListener implements View.OnClickListener {
	final RefreshListActivity activity;
	
    ServeListPrevClickListener(RefreshListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.wheelPopup.getPageCount() > 1) {
			activity.wheelPopup.showAtBottom(v);
		}
	}
}

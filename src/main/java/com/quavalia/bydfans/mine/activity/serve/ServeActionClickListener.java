package com.quavalia.bydfans.mine.activity.serve;

import android.view.View;

/**
 * Click handler that hands the tap straight to the activity's showOptions().
 */
class ServeActionClickListener implements View.OnClickListener {
	final RefreshListActivity activity;
	
    ServeActionClickListener(RefreshListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The clicked view is not used.
		activity.showOptions();
	}
}

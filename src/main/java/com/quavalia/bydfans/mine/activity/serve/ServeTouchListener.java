package com.quavalia.bydfans.mine.activity.serve;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch on the dark area around the options closes them.
 */
class ServeTouchListener implements View.OnTouchListener {
	final RefreshListActivity activity;
	
    ServeTouchListener(RefreshListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.hideOptions();

		// Returning false leaves the event unconsumed, so the list still scrolls and handles
		// clicks.
		return false;
	}
}

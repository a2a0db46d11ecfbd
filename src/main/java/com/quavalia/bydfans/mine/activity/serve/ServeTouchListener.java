package com.quavalia.bydfans.mine.activity.serve;

import android.view.MotionEvent;
import android.view.View;

/**
 * Tells the activity about every touch on the list.
 */
class ServeTouchListener implements View.OnTouchListener {
	final RefreshListActivity activity;
	
    ServeTouchListener(RefreshListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.onListTouched();

		// Returning false leaves the event unconsumed, so the list still scrolls and handles
		// clicks.
		return false;
	}
}

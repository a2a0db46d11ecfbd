/*
 * Touch handler for the drag handle that closes any open delete slide on each event and returns
 * false, so the touch is not consumed.
 */
package com.quavalia.bydfans.home.functions.winwin.adapter;

import android.view.MotionEvent;
import android.view.View;

class SlideTouchListener implements View.OnTouchListener {
	final BankCardAdapter adapter;

	SlideTouchListener(BankCardAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		adapter.closeOpenSlide();
		return false;
	}
}

package com.quavalia.bydfans.mine.adapter;

import android.view.MotionEvent;
import android.view.View;

/**
 * Tracks finger contact in isScrolling, which pairs with isTouching from the scroll listener, so
 * images resume only once both are cleared.
 */
class CollectTouchListener implements View.OnTouchListener {

	final QaListAdapter fragment;

	CollectTouchListener(QaListAdapter fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			fragment.isScrolling = true;
			fragment.portraitLoader.stop();
			fragment.picLoader.stop();
			break;
		case MotionEvent.ACTION_MOVE:
			fragment.isScrolling = true;
			fragment.portraitLoader.stop();
			fragment.picLoader.stop();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			fragment.isScrolling = false;
			if (!fragment.isTouching) {
				fragment.resumeVisibleImages();
			}
			break;
		}
		// Returning false leaves the event to the list for scrolling and clicks.
		return false;
	}
}

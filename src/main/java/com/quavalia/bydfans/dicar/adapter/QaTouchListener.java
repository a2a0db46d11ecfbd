/*
 * Stops both image loaders while a finger is down or moving on the list, and on release or cancel
 * reloads visible images unless a scroll is still running.
 */
package com.quavalia.bydfans.dicar.adapter;

import android.view.MotionEvent;
import android.view.View;

class QaTouchListener implements View.OnTouchListener {
	final DiCarQaAdapter adapter;

	QaTouchListener(DiCarQaAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			adapter.touching = true;
			adapter.portraitLoader.stop();
			adapter.backgroundLoader.stop();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			adapter.touching = false;
			if (!adapter.scrolling)
				adapter.loadVisibleImages();
			break;
		}
		// Returning false leaves the event unconsumed, so the list still scrolls and handles
		// clicks.
		return false;
	}
}

/*
 * Touch listener for QaListAdapter's list. It sets isScrolling and stops both image loaders while
 * a finger is down or moving, then clears the flag on up or cancel and resumes visible images only
 * if the scroll listener has not marked the list as still moving.
 */
package com.quavalia.bydfans.mine.adapter;

import android.view.MotionEvent;
import android.view.View;

class CollectTouchListener implements View.OnTouchListener {

	final QaListAdapter adapter;

	CollectTouchListener(QaListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			adapter.isScrolling = true;
			adapter.portraitLoader.stop();
			adapter.picLoader.stop();
			break;
		case MotionEvent.ACTION_MOVE:
			adapter.isScrolling = true;
			adapter.portraitLoader.stop();
			adapter.picLoader.stop();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			adapter.isScrolling = false;
			if (!adapter.isTouching) {
				adapter.resumeVisibleImages();
			}
			break;
		}
		// Returning false lets the list receive every touch and scroll as normal.
		return false;
	}
}

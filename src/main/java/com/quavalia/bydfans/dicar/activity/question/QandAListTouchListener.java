/*
 * Any touch dismisses the options popup and returns false, so the touch is not consumed and the
 * view still handles it.
 */
package com.quavalia.bydfans.dicar.activity.question;

import android.view.MotionEvent;
import android.view.View;

class QandAListTouchListener implements View.OnTouchListener {
	final QandAListActivity activity;

	QandAListTouchListener(QandAListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		activity.dismissOptionsPopup();
		return false;
	}
}

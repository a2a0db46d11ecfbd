/*
 * Before each draw, copies the measured width of every radio group child into radioIds, which the
 * check listener sums into scroll offsets; returning true lets drawing go on.
 */
package com.quavalia.bydfans.mine.activity.my;

import android.view.ViewTreeObserver;

class MineCommentWidthListener implements ViewTreeObserver.OnPreDrawListener {
	final MineCommentActivity activity;

	MineCommentWidthListener(MineCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onPreDraw() {
		for (int i = 0; i < activity.collectRadioGroup.getChildCount(); i++) {
			activity.radioIds[i] = activity.collectRadioGroup.getChildAt(i).getMeasuredWidth();
		}
		return true;
	}
}

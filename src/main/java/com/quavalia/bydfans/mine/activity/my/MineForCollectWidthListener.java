/*
 * Before each draw, records the measured width of every child of the collect radio group into
 * radioIds, which the check listener sums for scroll offsets; returning true lets drawing proceed.
 */
package com.quavalia.bydfans.mine.activity.my;

import android.view.ViewTreeObserver;

class MineForCollectWidthListener implements ViewTreeObserver.OnPreDrawListener {
	final MineForCollectActivity activity;

	MineForCollectWidthListener(MineForCollectActivity activity) {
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

/*
 * Click handler that opens the page wheel popup anchored at the clicked view whenever pageIndex is
 * 1 or more.
 */
package com.quavalia.bydfans.mine.activity.my;

import android.view.View;

class QandAIndicatorClickListener implements View.OnClickListener {
	final MineQandAListActivity activity;

	QandAIndicatorClickListener(MineQandAListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.pageIndex >= 1) {
			activity.pageIndicator.showAtBottom(v);
		}
	}
}

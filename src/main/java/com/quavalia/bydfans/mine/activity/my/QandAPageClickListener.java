/*
 * Opens the page wheel popup at the clicked view, starting at the current pageIndex, only when
 * there is more than one page.
 */
package com.quavalia.bydfans.mine.activity.my;

import android.view.View;

class QandAPageClickListener implements View.OnClickListener {
	final MineQandAListActivity activity;

	QandAPageClickListener(MineQandAListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.totalPages > 1) {
			activity.pageIndicator.showAtBottom(v, activity.pageIndex);
		}
	}
}

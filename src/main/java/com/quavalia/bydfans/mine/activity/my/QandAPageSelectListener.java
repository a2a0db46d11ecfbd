/*
 * Takes a 0-based page from the wheel popup, stores it as the 1-based pageIndex, shows it as
 * "n/total页" and refreshes; for example, page 1 gives pageIndex 2. Picking the current page does
 * nothing.
 */
package com.quavalia.bydfans.mine.activity.my;

import com.quavalia.bydfans.mine.view.WheelPopupWindow;

class QandAPageSelectListener implements WheelPopupWindow.OnPageSelectedListener {
	final MineQandAListActivity activity;

	QandAPageSelectListener(MineQandAListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int page) {
		if (activity.pageIndex != page + 1) {
			activity.pageIndex = page + 1;
			activity.replyCountText.setText((page + 1) + "/" + activity.totalPages + "页");
			activity.listView.refresh();
		}
	}
}

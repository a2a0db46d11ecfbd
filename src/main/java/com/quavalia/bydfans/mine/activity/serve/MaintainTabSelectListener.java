/*
 * Moves the current tab's list to a page picked in the wheel popup: tab 0 is orders, tab 1 is
 * completed ones, and other values are ignored.
 */
package com.quavalia.bydfans.mine.activity.serve;

import com.quavalia.bydfans.mine.view.WheelPopupWindow;

class MaintainTabSelectListener implements WheelPopupWindow.OnPageSelectedListener{
	final MaintainRecordActivity activity;
	
	MaintainTabSelectListener(MaintainRecordActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPageSelected(int pageIndex) {
		switch (activity.currentPage) {
		case 0:
			// Page counters hold the last page requested, so with orderPage 3, picking index 2
			// changes nothing. Otherwise orderPage becomes pageIndex and a refresh follows.
			if (activity.orderPage - 1 != pageIndex) {
				activity.orderLoading = true;
				activity.orderPage = pageIndex;
				activity.orderList.refresh();
			}
			break;
		case 1:
			if (activity.completePage - 1 != pageIndex) {
				activity.completeLoading = true;
				activity.completePage = pageIndex;
				activity.recordList.refresh();
			}
			break;
		}
	}
}

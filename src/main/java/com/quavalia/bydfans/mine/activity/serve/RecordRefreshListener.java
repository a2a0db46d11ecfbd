/*
 * Reacts to a page picked in the wheel popup by reloading the list on the current pager page,
 * starting at the picked page.
 */
package com.quavalia.bydfans.mine.activity.serve;

import com.quavalia.bydfans.mine.view.WheelPopupWindow;

class RecordRefreshListener implements WheelPopupWindow.OnPageSelectedListener {

    final RepairRecordActivity activity;

    RecordRefreshListener(RepairRecordActivity activity) {
           this.activity = activity;
    }

    @Override
    public void onPageSelected(int page)  {
     switch (activity.currentPage) {
			case 0:
				// The counter holds the last fetched 1-based page while the wheel reports a
				// 0-based index, so counter 3 with index 2 means the page is already shown and
				// nothing reloads.
				if (activity.repairPage - 1 != page) {
					// The flag marks this refresh as wheel-driven; the list task adds one before
					// requesting, so index 2 fetches page 3.
					activity.repairRefreshing = true;
					activity.repairPage = page;
					activity.orderList.refresh();
				}
				break;
			case 1:
				if (activity.recordPage - 1 != page) {
					activity.recordRefreshing = true;
					activity.recordPage = page;
					activity.recordList.refresh();
				}
				break;
		}
    }

}

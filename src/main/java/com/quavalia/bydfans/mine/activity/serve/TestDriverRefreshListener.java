/*
 * Reloads the active tab at the page picked in the wheel popup, using currentPage to choose
 * between the order and test lists.
 */
package com.quavalia.bydfans.mine.activity.serve;

import com.quavalia.bydfans.mine.view.WheelPopupWindow;

class TestDriverRefreshListener implements WheelPopupWindow.OnPageSelectedListener {

    final TestDriverRecordActivity activity;

    TestDriverRefreshListener(TestDriverRecordActivity activity) {
           this.activity = activity;
    }

    @Override
    public void onPageSelected(int page)  {
         switch (activity.currentPage) {
			case 0:
				// orderPage is 1-based and page is 0-based, so with orderPage 2, picking index 1
				// changes nothing while picking index 4 reloads.
				if (activity.orderPage - 1 != page) {
					// The flag stops loadOrderList from resetting the counter; the task then adds
					// one and fetches page 5 for index 4.
					activity.orderRefreshing = true;
					activity.orderPage = page;
					activity.orderList.refresh();
				}
				break;
			case 1:
				if (activity.testPage - 1 != page) {
					activity.testRefreshing = true;
					activity.testPage = page;
					activity.recordList.refresh();
				}
				break;
		}
    }

}

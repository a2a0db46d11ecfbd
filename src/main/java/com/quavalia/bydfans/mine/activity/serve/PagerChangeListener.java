/*
 * Records which pager page is showing and refreshes that page's list on each selection; the scroll
 * callbacks do nothing.
 */
package com.quavalia.bydfans.mine.activity.serve;

import android.support.v4.view.ViewPager;

class PagerChangeListener implements ViewPager.OnPageChangeListener {

    final RefreshListActivity activity;

    PagerChangeListener(RefreshListActivity activity) {
           this.activity = activity;
    }

    @Override
    public void onPageSelected(int position)  {
         // The option, wheel and filter handlers read currentPage to pick a list, so it is set
         // before the refresh.
         activity.currentPage = position;
			switch (position) {
			// Page 0 holds the order list and page 1 the record list; any other position changes
			// only currentPage.
			case 0:
				activity.orderList.refresh();
				break;
			case 1:
				activity.recordList.refresh();
				break;
			}
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)  {
    }

    @Override
    public void onPageScrollStateChanged(int state)  {
    }

}

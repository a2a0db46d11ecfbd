/*
 * Lazily loads the pages of MineForCollectActivity's pager as they are selected; only
 * onPageSelected does any work.
 */
package com.quavalia.bydfans.mine.activity.my;

import android.support.v4.view.ViewPager;

import com.quavalia.bydfans.configs.TApplication;

class MineForCollectPageListener implements ViewPager.OnPageChangeListener {
	final MineForCollectActivity activity;

	MineForCollectPageListener(MineForCollectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int i) {
		// Pages 1 and 5 (page 5 only when currentActivityType is 3) refresh only while their
		// load-first flag is set, then clear it so later visits skip the refresh. Page 2 reloads
		// and page 3 loads its shopping page on every visit.
		switch (i) {
			case 1:
				if (activity.secondView.isLoadFirst()) {
					activity.secondView.refreshCurrent();
					activity.secondView.setLoadFirst(false);
				}
				break;
			case 2:
				activity.thirdView.reload();
				break;
			case 5:
				if (TApplication.currentActivityType == 3 && activity.activeView.isLoadFirst()) {
					activity.activeView.getLv_collect().refresh();
					activity.activeView.setLoadFirst(false);
				}
				break;
			case 3:
				activity.shoppingView.loadPageByType();
				break;
		}
	}
}

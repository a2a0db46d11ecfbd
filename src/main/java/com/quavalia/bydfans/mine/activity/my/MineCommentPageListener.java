package com.quavalia.bydfans.mine.activity.my;

import android.support.v4.view.ViewPager;

/**
 * Page 1 of my comments is the shop's comments page: it loads when it is swiped to.
 */
class MineCommentPageListener implements ViewPager.OnPageChangeListener {
	final MineCommentActivity activity;

	MineCommentPageListener(MineCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		if (position == 1) {
			activity.shoppingView.loadPageByType();
		}
	}
}

/*
 * Maps a checked tab in MineForCollectActivity to its pager index, scrolls the tab strip by the
 * summed widths of the earlier tabs, and moves the pager to that page.
 */
package com.quavalia.bydfans.mine.activity.my;

import android.widget.RadioGroup;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.configs.TApplication;

class MineForCollectCheckListener implements RadioGroup.OnCheckedChangeListener {
	final MineForCollectActivity activity;

	MineForCollectCheckListener(MineForCollectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The index order is news 0, forum 1, carknow 2, market 3, answer 4, active 5; an id not
		// listed here keeps the previous index.
		switch (checkedId) {
			case R.id.radio_market:
				activity.selectedIndex = 3;
				break;
			case R.id.radio_news:
				activity.selectedIndex = 0;
				break;
			case R.id.radio_forum:
				activity.selectedIndex = 1;
				break;
			case R.id.radio_carknow:
				activity.selectedIndex = 2;
				break;
			case R.id.radio_answer:
				activity.selectedIndex = 4;
				break;
			case R.id.radio_active:
				activity.selectedIndex = 5;
				break;
		}
		int scrollWidth = 0;
		for (int i = 0; i < activity.selectedIndex; i++) {
			scrollWidth += activity.radioIds[i];
		}
		activity.scrollView.post(new MineForCollectScrollTask(this, scrollWidth));
		// When currentActivityType is 3, the qaView refresh and the activeView load are ended
		// before the page switch.
		if (TApplication.currentActivityType == 3) {
			activity.qaView.finishRefresh();
			activity.activeView.finishLoading();
		}
		activity.viewPager.setCurrentItem(activity.selectedIndex);
	}
}

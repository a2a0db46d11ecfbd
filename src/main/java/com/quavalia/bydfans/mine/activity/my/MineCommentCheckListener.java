/*
 * Reacts to a tab change in MineCommentActivity's radio group by mapping the checked id to a page
 * index. It then scrolls the tab strip by the widths of the preceding tabs and switches the pager
 * to that index. Choosing radio_market also loads the shopping page.
 */
package com.quavalia.bydfans.mine.activity.my;

import android.widget.RadioGroup;

import com.quavalia.bydfans.R;

class MineCommentCheckListener implements RadioGroup.OnCheckedChangeListener {
	final MineCommentActivity activity;

	MineCommentCheckListener(MineCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
			case R.id.radio_server:
				activity.selectedIndex = 0;
				break;
			case R.id.radio_answers:
				activity.selectedIndex = 1;
				break;
			case R.id.radio_market:
				activity.selectedIndex = 2;
				activity.shoppingView.loadPageByType();
				break;
		}
		// Sums the widths that MineCommentWidthListener stored for the tabs before the chosen one;
		// for example, widths 100 and 120 with index 2 give an offset of 220.
		int scrollWidth = 0;
		for (int i = 0; i < activity.selectedIndex; i++) {
			scrollWidth += activity.radioIds[i];
		}
		activity.scrollView.post(new MineCommentScrollTask(this, scrollWidth));
		activity.viewPager.setCurrentItem(activity.selectedIndex);
	}
}

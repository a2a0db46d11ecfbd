/*
 * Maps the checked radio button in MineShareActivity's tab group to a page index, then scrolls the
 * tab strip and switches the pager to that index. The scroll offset is the sum of the widths that
 * ShareLayoutPreDrawListener stored in radioIds for the tabs to the left.
 */
package com.quavalia.bydfans.mine.activity.my;

import android.widget.RadioGroup;

import com.quavalia.bydfans.R;

class ShareTabCheckListener implements RadioGroup.OnCheckedChangeListener {
    final MineShareActivity activity;

    ShareTabCheckListener(MineShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // An id not listed leaves selectedIndex unchanged, so the strip and pager move to the
        // previously selected index.
        switch (checkedId) {
            case R.id.radio_news:
                activity.selectedIndex = 0;
                break;
            case R.id.radio_forum:
                activity.selectedIndex = 1;
                break;
            case R.id.radio_carknow:
                // The third tab reloads thirdView each time it is checked.
                activity.thirdView.reload();
                activity.selectedIndex = 2;
                break;
            case R.id.radio_market:
                activity.selectedIndex = 3;
                break;
        }
        // Scroll the tab strip so that the selected tab starts at its left edge
        int scrollTo = 0;
        // Example: with tab widths 120, 150 and 100 and index 2, the offset is 120 + 150 = 270;
        // index 0 gives 0.
        for (int i = 0; i < activity.selectedIndex; i++) {
            scrollTo += activity.radioIds[i];
        }

        // Posting runs the scroll later from the tab strip's queue, not inside the check callback.
        activity.tabScroll.post(new ShareScrollRunnable(this, scrollTo));
        activity.viewPager.setCurrentItem(activity.selectedIndex);
    }
}

/*
 * When the live radio becomes checked, moves the pager to page 3 and stores tab 3, which routes
 * clearing to the live-history request.
 */
package com.quavalia.bydfans.mine.activity.forum;

import android.widget.CompoundButton;

class RecentlyOnliveCheckListener implements CompoundButton.OnCheckedChangeListener {
    final MineForRecentlyViewActivity activity;

    RecentlyOnliveCheckListener(MineForRecentlyViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the check event acts; an uncheck is ignored.
        if (isChecked) {
            activity.viewPager.setCurrentItem(3);
            activity.currentTab = 3;
        }
    }
}

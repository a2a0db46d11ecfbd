/*
 * When the messages radio becomes checked, moves the pager to page 0 and stores tab 0 in
 * currentTab for the clear actions.
 */
package com.quavalia.bydfans.mine.activity.forum;

import android.widget.CompoundButton;

class RecentlyNewsCheckListener implements CompoundButton.OnCheckedChangeListener {
    final MineForRecentlyViewActivity activity;

    RecentlyNewsCheckListener(MineForRecentlyViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the check event acts; an uncheck is ignored.
        if (isChecked) {
            activity.viewPager.setCurrentItem(0);
            activity.currentTab = 0;
        }
    }
}

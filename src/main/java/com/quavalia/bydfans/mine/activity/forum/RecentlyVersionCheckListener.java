/*
 * When the sections radio becomes checked, moves the pager to page 2 and stores tab 2 in
 * currentTab for the clear actions.
 */
package com.quavalia.bydfans.mine.activity.forum;

import android.widget.CompoundButton;

class RecentlyVersionCheckListener implements CompoundButton.OnCheckedChangeListener {
    final MineForRecentlyViewActivity activity;

    RecentlyVersionCheckListener(MineForRecentlyViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the check event acts; an uncheck is ignored.
        if (isChecked) {
            activity.viewPager.setCurrentItem(2);
            activity.currentTab = 2;
        }
    }
}

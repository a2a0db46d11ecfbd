/*
 * When the posts radio becomes checked, moves the pager to page 1 and stores tab 1 in currentTab,
 * which the clear actions read.
 */
package com.quavalia.bydfans.mine.activity.forum;

import android.widget.CompoundButton;

class RecentlyInvitationCheckListener implements CompoundButton.OnCheckedChangeListener {
    final MineForRecentlyViewActivity activity;

    RecentlyInvitationCheckListener(MineForRecentlyViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the check event acts; an uncheck is ignored.
        if (isChecked) {
            activity.viewPager.setCurrentItem(1);
            activity.currentTab = 1;
        }
    }
}

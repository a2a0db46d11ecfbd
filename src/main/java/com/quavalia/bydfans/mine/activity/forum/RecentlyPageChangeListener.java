/*
 * Keeps the radio buttons in step with the pager and sets the list mode of the page that has just
 * been selected, based on fromType.
 */
package com.quavalia.bydfans.mine.activity.forum;

import android.support.v4.view.ViewPager;

class RecentlyPageChangeListener implements ViewPager.OnPageChangeListener {
    final MineForRecentlyViewActivity activity;

    RecentlyPageChangeListener(MineForRecentlyViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int index) {
        // Checking a radio that was not already checked fires its check listener, which also sets
        // currentTab, so currentTab follows swipes as well.
        if (index == 0) {
            activity.newsRadio.setChecked(true);
            // fromType 1 gives news type 1 and fromType 2 gives type 3; any other value leaves the
            // type unchanged. The post list below uses 1 and 2 the same way.
            if (activity.fromType == 1) {
                activity.newsView.setType(1);
            } else if (activity.fromType == 2) {
                activity.newsView.setType(3);
            }
        } else if (index == 1) {
            activity.invitationRadio.setChecked(true);
            if (activity.fromType == 1) {
                activity.invitationView.setListType(1);
            } else if (activity.fromType == 2) {
                activity.invitationView.setListType(2);
            }
        } else if (index == 2) {
            activity.versionRadio.setChecked(true);
            activity.versionView.switchMode(activity.fromType);
        } else if (index == 3) {
            activity.onliveRadio.setChecked(true);
            // The live list is fetched again each time page 3 is selected.
            activity.onliveView.getLiveList();
        }
    }
}

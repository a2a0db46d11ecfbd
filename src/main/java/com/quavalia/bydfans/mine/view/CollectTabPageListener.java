/*
 * Reloads the page the pager has just moved to in MineCollectTabView.
 */
package com.quavalia.bydfans.mine.view;

import android.support.v4.view.ViewPager;

class CollectTabPageListener implements ViewPager.OnPageChangeListener {
    final MineCollectTabView tabView;

    CollectTabPageListener(MineCollectTabView tabView) {
        this.tabView = tabView;
    }

    @Override
    public void onPageSelected(int position) {
        // Page 0 reloads the invitation list as type 2 and page 1 switches the boards list to mode
        // 2; scroll events are ignored.
        if (position == 0) {
            tabView.invitationView.setListType(2);
        } else if (position == 1) {
            tabView.boardsView.switchMode(2);
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }
}

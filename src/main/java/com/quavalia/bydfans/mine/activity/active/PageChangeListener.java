/*
 * Refreshes a tab's list whenever the pager selects its page, so each page reloads on every visit,
 * including visits started by the radio group through setCurrentItem.
 */
package com.quavalia.bydfans.mine.activity.active;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final MineActActivity activity;

    PageChangeListener(MineActActivity mineActActivity) {
        this.activity = mineActActivity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Positions follow the pageViews order in the activity, and any position outside 0 to 4
        // does nothing. The scroll callbacks are left empty.
        switch (position) {
            case 0:
                this.activity.allPage.refresh();
                return;
            case 1:
                this.activity.underwayPage.refresh();
                return;
            case 2:
                this.activity.cancelPage.refresh();
                return;
            case 3:
                this.activity.surePage.refresh();
                return;
            case 4:
                this.activity.endPage.refresh();
                return;
            default:
                return;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}

/*
 * Reacts to page selection in MineShareActivity's pager; only the second page does anything, and
 * only while its rd_forum view still reports isLoadFirst.
 */
package com.quavalia.bydfans.mine.activity.my;

import android.support.v4.view.ViewPager;

class SharePageChangeListener implements ViewPager.OnPageChangeListener {
    final MineShareActivity activity;

    SharePageChangeListener(MineShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
        } else if (position == 1) {
            // The second page loads its data the first time it is shown
            if (activity.rd_forum.isLoadFirst()) {
                // Clearing the flag right after stopRefresh means later visits to this page skip
                // this step.
                activity.rd_forum.stopRefresh();
                activity.rd_forum.setLoadFirst(false);
            }
        }
    }
}

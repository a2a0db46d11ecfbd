/*
 * Converts the zero-based wheel index into a page number and loads it, so index 0 loads page 1.
 */
package com.quavalia.bydfans.mine.view;

class RecentlyPageListener implements WheelPopupWindow.OnPageSelectedListener {
    final MineRecentlyView outer;

    RecentlyPageListener(MineRecentlyView mineRecentlyView) {
        this.outer = mineRecentlyView;
    }

    @Override
    public void onPageSelected(int i) {
        this.outer.loadPage(i + 1, true, true);
    }
}

/*
 * Loads the picked page into MineTabListView's active list. The wheel index is 0-based, so index 0
 * loads page 1. viewType 1 uses loadRecentPage, 2 uses loadLookPage, and any other value does
 * nothing.
 */
package com.quavalia.bydfans.mine.view;

class TabPageListener implements WheelPopupWindow.OnPageSelectedListener {
    final MineTabListView owner;

    TabPageListener(MineTabListView mineTabListView) {
        this.owner = mineTabListView;
    }

    @Override
    public void onPageSelected(int page) {
        if (owner.viewType == 1) {
            owner.loadRecentPage(page + 1, true, true);
        } else if (owner.viewType == 2) {
            owner.loadLookPage(page + 1, true, true);
        }
    }
}

/*
 * Given to InvitationAdapter so it can have the current page loaded again, replacing the rows
 * without scrolling to the top.
 */
package com.quavalia.bydfans.mine.view;

import com.quavalia.bydfans.mine.listener.VoidCallback;

class RecentlyReloadCallback implements VoidCallback {
    final MineRecentlyView outer;

    RecentlyReloadCallback(MineRecentlyView mineRecentlyView) {
        this.outer = mineRecentlyView;
    }

    @Override
    public void onDone() {
        this.outer.loadPage(this.outer.currentPage, true, false);
    }
}

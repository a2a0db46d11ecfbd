/*
 * Handles pulls on MineTabListView's lookListView. Pulling down reloads page 1 through
 * loadLookPage, and pulling up loads currentPage + 1 once paging data exists. Both replace the
 * rows and scroll to the top.
 */
package com.quavalia.bydfans.mine.view;

import com.quavalia.bydfans.view.pullview.PullToRefreshBase;

class TabRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final MineTabListView owner;
    TabRefreshListener(MineTabListView mineTabListView) {
        this.owner = mineTabListView;
    }
    @Override
    public void onPullToDownRefresh() {
        owner.loadLookPage(1, true, true);
    }
    @Override
    public void onPullToUpRefresh() {
        if (owner.pageInfo != null) {
            owner.loadLookPage(owner.currentPage + 1, true, true);
        }
    }
}

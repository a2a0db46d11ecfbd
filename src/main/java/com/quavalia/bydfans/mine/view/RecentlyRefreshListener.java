/*
 * Pull listener set only on collectListView, the list used by list type 2. Pulling down reloads
 * page 1 without scrolling; pulling up replaces the rows with the next page once pageInfo exists.
 */
package com.quavalia.bydfans.mine.view;

import com.quavalia.bydfans.view.pullview.PullToRefreshBase;

class RecentlyRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final MineRecentlyView outer;

    RecentlyRefreshListener(MineRecentlyView mineRecentlyView) {
        this.outer = mineRecentlyView;
    }

    @Override
    public void onPullToDownRefresh() {
        this.outer.loadPage(1, true, false);
    }

    @Override
    public void onPullToUpRefresh() {
        if (this.outer.pageInfo != null) {
            this.outer.loadPage(this.outer.currentPage + 1, true, true);
        }
    }
}

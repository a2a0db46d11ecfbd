package com.quavalia.bydfans.mine.view;

import com.quavalia.bydfans.view.pullview.PullToRefreshBase;

class CollectRefreshListener2 implements PullToRefreshBase.OnRefreshListener {
    final MineCollectView3 owner;
    CollectRefreshListener2(MineCollectView3 mineCollectView3) {
        this.owner = mineCollectView3;
    }
    @Override
    public void onPullToDownRefresh() {
        // Pull-down always restarts at page 1 and scrolls to the top.
        owner.loadPage(1, true, true);
    }
    @Override
    public void onPullToUpRefresh() {
        // Without pageInfo there is no known next page. The next page replaces the current items
        // because refresh is true.
        if (owner.pageInfo != null) {
            owner.loadPage(owner.currentPage + 1, true, true);
        }
    }
}

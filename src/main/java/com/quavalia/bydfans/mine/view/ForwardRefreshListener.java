/*
 * Maps pull gestures to page loads: pulling down reloads page 1, and pulling up replaces the rows
 * with the next page once pageInfo exists.
 */
package com.quavalia.bydfans.mine.view;

import com.quavalia.bydfans.view.pullview.PullToRefreshBase;

class ForwardRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final MineForwardView outer;

    ForwardRefreshListener(MineForwardView mineForwardView) {
        this.outer = mineForwardView;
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

/*
 * Handles pull gestures on MineCollectView's list, where only pull-down does anything.
 */
package com.quavalia.bydfans.mine.view;

import com.quavalia.bydfans.view.pullview.PullToRefreshBase;

class CollectPullRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final MineCollectView collectView;

    CollectPullRefreshListener(MineCollectView collectView) {
        this.collectView = collectView;
    }

    @Override
    public void onPullToDownRefresh() {
        // Clearing noMore and setting loadMode 0 makes CollectRequest start again from page 1
        // unless needReload is set.
        collectView.noMore = false;
        collectView.loadMode = 0;
        collectView.loadData(true);
    }

    /**
     * Pull-up is left empty, so paging is done through the footer instead.
     */
    @Override
    public void onPullToUpRefresh() {

    }
}

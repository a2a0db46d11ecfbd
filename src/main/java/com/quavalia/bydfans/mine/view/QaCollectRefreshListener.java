/*
 * Maps pulls on MineCollectQaView's list to loads. Pulling down reloads page 1, and pulling up
 * loads currentPage + 1 once paging data exists. Both replace the rows and scroll to the top.
 */
package com.quavalia.bydfans.mine.view;

import com.quavalia.bydfans.view.pullview.PullToRefreshBase;

class QaCollectRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final MineCollectQaView owner;
    QaCollectRefreshListener(MineCollectQaView mineCollectQaView) {
        this.owner = mineCollectQaView;
    }
    @Override
    public void onPullToDownRefresh() {
        owner.loadPage(1, true, true);
    }
    @Override
    public void onPullToUpRefresh() {
        if (owner.pageInfo != null) {
            owner.loadPage(owner.currentPage + 1, true, true);
        }
    }
}

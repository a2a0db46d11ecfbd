/*
 * Pull handler for the collection list: pull-down reloads page 1, and pull-up asks for pageNum + 1
 * only after some load has set pageInfo. Both replace the rows.
 */
package com.quavalia.bydfans.mine.view;

import com.quavalia.bydfans.view.pullview.PullToRefreshBase;

class PullRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final MineRecordView view;
    PullRefreshListener(MineRecordView recordView) {
        view = recordView;
    }

    @Override
    public void onPullToDownRefresh() {
        view.requestCollectList(1, true, true);
    }

    @Override
    public void onPullToUpRefresh() {
        if (view.pageInfo != null) {
            view.requestCollectList(view.pageNum + 1, true, true);
        }
    }
}

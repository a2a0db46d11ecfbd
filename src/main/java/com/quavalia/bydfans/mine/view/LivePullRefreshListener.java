/*
 * Pull-down sets page 1, which makes LiveHistoryRequest clear the list. Pull-up advances pageNum
 * first, and a failed request steps it back.
 */
package com.quavalia.bydfans.mine.view;

import com.quavalia.bydfans.view.pullview.PullToRefreshBase;

class LivePullRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final LiveRecordView view;
    LivePullRefreshListener(LiveRecordView recordView) {
        view = recordView;
    }

    @Override
    public void onPullToDownRefresh() {
        view.pageNum = 1;
        view.getHistory();
    }

    @Override
    public void onPullToUpRefresh() {
        view.pageNum++;
        view.getHistory();
    }
}

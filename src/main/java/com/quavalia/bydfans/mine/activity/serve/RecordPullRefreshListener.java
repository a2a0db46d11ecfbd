/*
 * Forwards pull gestures on the record list to loadRecordList with the current time filter, using
 * load type 1 for pull-down and 2 for pull-up.
 */
package com.quavalia.bydfans.mine.activity.serve;

import android.view.View;

import com.quavalia.bydfans.view.pullview.PullToRefreshBase;

class RecordPullRefreshListener implements PullToRefreshBase.OnRefreshListener {

    final RefreshListActivity activity;

    RecordPullRefreshListener(RefreshListActivity activity) {
           this.activity = activity;
    }

    @Override
    public void onPullToDownRefresh()  {
             // Hides the empty placeholder before a fresh load, so it reappears only if the new
             // result is empty.
             activity.recordEmptyView.setVisibility(View.GONE);
			activity.loadRecordList(1, activity.timeFilter);
    }

    @Override
    public void onPullToUpRefresh()  {
             activity.loadRecordList(2, activity.timeFilter);
    }

}

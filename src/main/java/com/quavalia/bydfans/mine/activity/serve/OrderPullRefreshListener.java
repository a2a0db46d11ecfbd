/*
 * Forwards pull gestures on the order list to loadOrderList with the current time filter:
 * pull-down is load type 1 and pull-up is type 2.
 */
package com.quavalia.bydfans.mine.activity.serve;

import android.view.View;

import com.quavalia.bydfans.view.pullview.PullToRefreshBase;

class OrderPullRefreshListener implements PullToRefreshBase.OnRefreshListener {

    final RefreshListActivity activity;

    OrderPullRefreshListener(RefreshListActivity activity) {
           this.activity = activity;
    }

    @Override
    public void onPullToDownRefresh()  {
             // The empty placeholder is hidden before a fresh load, so it shows again only if the
             // new result is empty.
             activity.orderEmptyView.setVisibility(View.GONE);
			activity.loadOrderList(1, activity.timeFilter);
    }

    @Override
    public void onPullToUpRefresh()  {
             activity.loadOrderList(2, activity.timeFilter);
    }

}

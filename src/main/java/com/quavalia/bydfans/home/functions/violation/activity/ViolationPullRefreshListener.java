/*
 * Pulling down the violation list reloads the car list through the activity's loadCarList. Pulling
 * up does nothing.
 */
package com.quavalia.bydfans.home.functions.violation.activity;

import com.quavalia.bydfans.view.pullview.PullToRefreshBase;

class ViolationPullRefreshListener
implements PullToRefreshBase.OnRefreshListener {
    final HomeFunctionViolationActivity activity;

    ViolationPullRefreshListener(HomeFunctionViolationActivity homeFunctionViolationActivity) {
        this.activity = homeFunctionViolationActivity;
    }

    @Override
    public void onPullToDownRefresh() {
        this.activity.loadCarList();
    }

    @Override
    public void onPullToUpRefresh() {
    }
}

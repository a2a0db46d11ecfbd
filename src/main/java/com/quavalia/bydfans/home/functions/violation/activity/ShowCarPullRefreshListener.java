/*
 * On a pull-down in ShowCarViolationActivity, resubmits the violation query for the current
 * carInfo and cityCode, then resizes infoList to fit its children. Pull-up does nothing.
 */
package com.quavalia.bydfans.home.functions.violation.activity;

import com.quavalia.bydfans.view.pullview.PullToRefreshBase;

class ShowCarPullRefreshListener
implements PullToRefreshBase.OnRefreshListener {
    final ShowCarViolationActivity activity;

    ShowCarPullRefreshListener(ShowCarViolationActivity showCarViolationActivity) {
        this.activity = showCarViolationActivity;
    }

    @Override
    public void onPullToDownRefresh() {
        this.activity.submitViolationQuery(this.activity.carInfo, this.activity.cityCode);
        this.activity.setListViewHeightBasedOnChildren(this.activity.infoList);
    }

    @Override
    public void onPullToUpRefresh() {
    }
}

/*
 * Fetches the refresh interval value and shows it as the latest refresh time, then starts the data
 * load. loadViolationRecords runs when a user is logged in, and loadNetworkData otherwise. A
 * failure ends the pull refresh and toasts the info without loading anything.
 */
package com.quavalia.bydfans.home.functions.violation.activity;


import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.IllegalQueryApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.TimeUtils;
import com.quavalia.bydfans.util.ToastUtils;
import com.quavalia.bydfans.util.UserSession;

class ViolationLatestTimeTask
extends RequestTask {
    final HomeFunctionViolationActivity activity;

    ViolationLatestTimeTask(HomeFunctionViolationActivity homeFunctionViolationActivity) {
        this.activity = homeFunctionViolationActivity;
    }

    @Override
    public ResponseBean sendRequest() {
        return new IllegalQueryApi().getFlushInterval();
    }

    @Override
    public void onSuccess(ResponseBean responseBean) {
        // The response object must be a numeric string of milliseconds, formatted as
        // year-month-day hour:minute. A non-numeric value makes parseLong throw.
        this.activity.refreshTimeText.setText(this.activity.getString(R.string.function_violation_lastest_time) + TimeUtils.formatMillis(Long.parseLong((String)responseBean.getObject()), "yyyy-MM-dd HH:mm"));
        if (UserSession.isLoggedIn()) {
            this.activity.loadViolationRecords();
            return;
        }
        this.activity.loadNetworkData();
    }

    @Override
    public void onFail(ResponseBean responseBean) {
        this.activity.listView.onRefreshComplete();
        ToastUtils.showToast(this.activity, responseBean.getInfo());
    }
}

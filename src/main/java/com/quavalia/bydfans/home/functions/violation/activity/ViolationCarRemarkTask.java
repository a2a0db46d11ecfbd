/*
 * Queries cars by plate number for HomeFunctionViolationActivity and fills carBeans with the
 * result. On success the radio buttons are rebuilt. If any car came back, a checked index is
 * chosen, that car is selected and, when no user is logged in, given the remark stored locally.
 * With no cars the no-car view is shown. Both outcomes end the pull refresh.
 */
package com.quavalia.bydfans.home.functions.violation.activity;


import android.view.View;

import com.quavalia.bydfans.api.IllegalQueryApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;
import com.quavalia.bydfans.util.UserSession;

import java.util.ArrayList;
import java.util.HashMap;

class ViolationCarRemarkTask
extends RequestTask {
    final HomeFunctionViolationActivity activity;
    final String plate;

    ViolationCarRemarkTask(HomeFunctionViolationActivity homeFunctionViolationActivity, String plate) {
        this.activity = homeFunctionViolationActivity;
        this.plate = plate;
    }

    @Override
    public ResponseBean sendRequest() {
        return new IllegalQueryApi().queryCarsByCarNo("0", this.plate);
    }

    @Override
    public void onSuccess(ResponseBean responseBean) {
        this.activity.carBeans.clear();
        this.activity.carBeans.addAll((ArrayList)responseBean.getObject());
        this.activity.refreshRadioButtons();
        if (this.activity.carBeans.size() == 0) {
            this.activity.noCarNumView.setVisibility(View.VISIBLE);
        } else {
            // Uses the checked button's id as a position in carList, or the first car if none fits.
            this.activity.checkedIndex = this.activity.radioGroup.getCheckedRadioButtonId();
            // Example: with two cars, an id of -1 or 2 falls back to index 0.
            if (this.activity.checkedIndex < 0 || this.activity.checkedIndex >= this.activity.carBeans.size()) {
                this.activity.checkedIndex = 0;
            }
            this.activity.selectedCar = this.activity.carBeans.get(this.activity.checkedIndex);
            if (!UserSession.isLoggedIn()) {
                // This reads rawCarList at the same index as carBeans. That list, filled by
                // ViolationCarInfoLoader, must be at least that long and hold maps with a "remark"
                // key.
                this.activity.selectedCar.setRemark((String)((HashMap)this.activity.rawCarList.get(this.activity.checkedIndex)).get("remark"));
            }
            this.activity.noCarNumView.setVisibility(View.GONE);
            this.activity.radioGroup.check(this.activity.checkedIndex);
        }
        this.activity.violationAdapter.notifyDataSetChanged();
        this.activity.listView.onRefreshComplete();
        this.activity.updateSelection();
    }

    @Override
    public void onFail(ResponseBean responseBean) {
        ToastUtils.showToast(this.activity, responseBean.getInfo());
        this.activity.listView.onRefreshComplete();
    }
}

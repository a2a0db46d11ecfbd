package com.quavalia.bydfans.home.functions.violation.activity;

import android.content.Context;

import com.quavalia.bydfans.api.IllegalQueryApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.commentbase.model.VehicleBean;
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
        // The first argument is "0" on every call.
        return new IllegalQueryApi().queryCarsByCarNo("0", this.plate);
    }

    @Override
    public void onSuccess(ResponseBean responseBean) {
        this.activity.carList.clear();
        this.activity.carList.addAll((ArrayList)responseBean.getObject());
        this.activity.buildCarRadioButtons();
        // When no car matches, the empty view is shown and currentCar is left unchanged.
        if (this.activity.carList.size() == 0) {
            this.activity.emptyView.setVisibility(0);
        } else {
            // Expects a checked button whose id equals a position in carList.
            this.activity.selectedIndex = this.activity.carRadioGroup.getCheckedRadioButtonId();
            this.activity.currentCar = (VehicleBean)this.activity.carList.get(this.activity.selectedIndex);
            // Logged-out users take the remark from locally stored remarks, which must be
            // index-aligned with carList.
            if (!UserSession.isLoggedIn()) {
                this.activity.currentCar.setRemark((String)((HashMap)this.activity.carRemarks.get(this.activity.selectedIndex)).get("remark"));
            }
            this.activity.emptyView.setVisibility(8);
            this.activity.carRadioGroup.check(this.activity.selectedIndex);
        }
        this.activity.violationAdapter.notifyDataSetChanged();
        this.activity.pullRefreshView.d();
        this.activity.updateSelectedCar();
    }

    @Override
    public void onFail(ResponseBean responseBean) {
        ToastUtils.showToast((Context)this.activity, (Object)responseBean.getInfo());
        this.activity.pullRefreshView.d();
    }
}

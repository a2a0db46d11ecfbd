/*
 * Fetches the logged-in user's car list with type 1 and syncs HomeFunctionViolationActivity to it.
 * carBeans is replaced, the radio buttons are rebuilt and, when cars exist, a valid selection is
 * chosen and checked. Both success and failure end the pull refresh. Success also refreshes the
 * violation adapter and calls updateSelection.
 */
package com.quavalia.bydfans.home.functions.violation.activity;


import android.view.View;

import com.quavalia.bydfans.api.IllegalQueryApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

import java.util.ArrayList;

class ViolationCarListTask
extends RequestTask {
    final HomeFunctionViolationActivity activity;

    ViolationCarListTask(HomeFunctionViolationActivity homeFunctionViolationActivity) {
        this.activity = homeFunctionViolationActivity;
    }

    @Override
    public ResponseBean sendRequest() {
        return new IllegalQueryApi().getMyCarList(TApplication.userInfo.getToken(), 1);
    }

    @Override
    public void onSuccess(ResponseBean responseBean) {
        this.activity.carBeans.clear();
        this.activity.carBeans.addAll((ArrayList)responseBean.getObject());
        this.activity.refreshRadioButtons();
        if (this.activity.carBeans.size() != 0) {
            // The checked radio button id is used as a car index. Example: with three cars, no
            // checked button (-1) gives 0, and an id of 5 is cut down to 2.
            this.activity.checkedIndex = this.activity.radioGroup.getCheckedRadioButtonId();
            if (this.activity.checkedIndex == -1) {
                this.activity.checkedIndex = 0;
            }
            if (this.activity.checkedIndex + 1 > this.activity.carBeans.size()) {
                this.activity.checkedIndex = this.activity.carBeans.size() - 1;
            }
            this.activity.selectedCar = this.activity.carBeans.get(this.activity.checkedIndex);
            this.activity.noCarNumView.setVisibility(View.GONE);
            this.activity.radioGroup.check(this.activity.checkedIndex);
        }
        this.activity.violationAdapter.notifyDataSetChanged();
        this.activity.listView.onRefreshComplete();
        this.activity.updateSelection();
    }

    @Override
    public void onFail(ResponseBean responseBean) {
        // Status "-10000" fails without a toast, while other failures show the response info.
        if (!responseBean.getStatus().equals("-10000")) {
            ToastUtils.showToast(this.activity, responseBean.getInfo());
        }
        this.activity.listView.onRefreshComplete();
    }
}

/*
 * Looks up the city matching the activity's current location through its bookingHelper and, on
 * success, makes it the selected city while clearing whatever store was chosen before. The task
 * reads and writes the activity's package-visible fields directly, so it must run against a live
 * FunctionTestDriverActivityTwo whose location is already set.
 */
package com.quavalia.bydfans.home.functions.testdrive.activity;

import android.content.Context;
import android.view.View;

import com.quavalia.bydfans.home.bean.CityBean;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

/**
 * 城市信息加载任务。
 */
class CityLoadTask extends RequestTask {

    final FunctionTestDriverActivityTwo activity;

    CityLoadTask(FunctionTestDriverActivityTwo activity, Context context, String message, boolean indeterminate) {
        super(context, message, indeterminate);
        this.activity = activity;
    }

    @Override
    public ResponseBean sendRequest() {
        return activity.bookingHelper.getCityByName(activity.location);
    }

    @Override
    public void onSuccess(ResponseBean bean) {
        // bean.getObject() must hold a CityBean; any other type throws ClassCastException here.
        activity.selectedCity = (CityBean) bean.getObject();
        // A new city clears the store, so the store's phone and map row is hidden and the agency
        // name emptied below.
        activity.selectedStore = null;
        activity.updateCityViews();
        activity.phoneAndMapLayout.setVisibility(View.GONE);
        activity.agencyNameText.setText("");
    }

    @Override
    public void onFail(ResponseBean bean) {
        ToastUtils.showToast(activity, bean.getInfo());
    }
}

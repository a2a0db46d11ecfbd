/*
 * Sends the set-my-city request for the current car and, on success, returns RESULT_OK, closes the
 * city menu and shows a confirmation toast. On failure it shows the server's info text instead.
 */
package com.quavalia.bydfans.home.functions.violation.activity;

import android.app.Activity;
import android.content.Context;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.IllegalQueryApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

class AddRemindCallback extends RequestTask {
    final ViolationSelectCityMenuActivity activity;
    final String plateNumber;


    AddRemindCallback(ViolationSelectCityMenuActivity activity, Context context, String tag, boolean enable, String plateNumber) {
        super(context, tag, enable);
        this.activity = activity;
        this.plateNumber = plateNumber;
    }

    @Override
    public ResponseBean sendRequest() {
        // Arguments go in this order: the user id, the realcarId of activity.carBean, then the
        // plateNumber given to the constructor. The ResponseBean from setMyCity is what this task
        // returns.
        return new IllegalQueryApi().setMyCity(TApplication.userInfo.getUserId(), activity.carBean.getRealcarId(), plateNumber);
    }

    @Override
    public void onSuccess(ResponseBean responsebean) {
        // The result is set before closeWithAnimation runs, so RESULT_OK is in place when the menu
        // closes.
        activity.setResult(Activity.RESULT_OK);
        activity.closeWithAnimation();
        ToastUtils.showToast(activity, activity.getString(R.string.function_violation_queries_car_remind));
    }

    @Override
    public void onFail(ResponseBean responseBean) {
        ToastUtils.showToast(activity, responseBean.getInfo());
    }
}

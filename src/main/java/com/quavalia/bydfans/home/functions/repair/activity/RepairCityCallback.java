/*
 * Looks up city details by the activity's provinceName and stores the result as cityBean. On
 * success it refreshes the city text and hides and clears the chosen agency, so no agency chosen
 * before the change stays selected. On either outcome the car list is loaded only while carList is
 * empty, so the first lookup also starts the first car load.
 */
package com.quavalia.bydfans.home.functions.repair.activity;

import android.content.Context;

import com.quavalia.bydfans.api.CityApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.home.bean.CityBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

/**
 * 城市请求的回调
 */
class RepairCityCallback extends RequestTask {

    private final CarRepairActivity activity;

    RepairCityCallback(CarRepairActivity activity, Context context, String loadingMsg, boolean showDialog) {
        super(context, loadingMsg, showDialog);
        this.activity = activity;
    }

    @Override
    public ResponseBean sendRequest() {
        return new CityApi().getCityByName(activity.provinceName);
    }

    @Override
    public void onSuccess(ResponseBean responseBean) {
        activity.cityBean = (CityBean) responseBean.getObject();
        activity.refreshCityText();

        activity.setAgencyVisible(false);
        activity.agency = null;
        if (activity.carList.size() == 0) {
            activity.loadCarList();
        }
    }

    @Override
    public void onFail(ResponseBean responseBean) {
        // A failed lookup still lets the car list load; cityBean stays as it was.
        if (activity.carList.size() == 0) {
            activity.loadCarList();
        }
        ToastUtils.showToast(activity, responseBean.getInfo());
    }
}

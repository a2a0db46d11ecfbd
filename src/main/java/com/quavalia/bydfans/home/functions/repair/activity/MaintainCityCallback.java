/*
 * Looks up city details by the activity's locationName and stores the result as the current city.
 * On success it refreshes the city views and hides and clears the selected store, so no store
 * chosen before the city change stays selected. On either outcome the car list is requested only
 * while carList is empty, so the first city lookup also starts the first car load.
 */
package com.quavalia.bydfans.home.functions.repair.activity;

import android.content.Context;

import com.quavalia.bydfans.api.CityApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.home.bean.CityBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

/**
 * 根据城市名查询城市信息的回调
 */
class MaintainCityCallback extends RequestTask {

    private final CarMaintainActivity activity;

    MaintainCityCallback(CarMaintainActivity activity, Context context, String loadingMsg, boolean showDialog) {
        super(context, loadingMsg, showDialog);
        this.activity = activity;
    }

    @Override
    public ResponseBean sendRequest() {
        return new CityApi().getCityByName(activity.locationName);
    }

    @Override
    public void onSuccess(ResponseBean responseBean) {
        activity.city = (CityBean) responseBean.getObject();
        activity.updateCityViews();
        activity.setStoreVisible(false);
        activity.store = null;
        if (activity.carList.size() == 0) {
            activity.loadRepairList();
        }
    }

    @Override
    public void onFail(ResponseBean responseBean) {
        // A failed city lookup still lets the car list load; city stays as it was.
        if (activity.carList.size() == 0) {
            activity.loadRepairList();
        }
        ToastUtils.showToast(activity, responseBean.getInfo());
    }
}

/*
 * Looks up the ids for the activity's currentCity as a RequestTask built with a context, message
 * and cancelable flag, then refreshes the store list whether or not the lookup succeeded.
 */
package com.quavalia.bydfans.home.functions.stores.activity;

import android.content.Context;

import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.home.bean.CityBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

class FranchiseStoresCityLoadCallback extends RequestTask {
    final FranchiseStoresActivity activity;

    FranchiseStoresCityLoadCallback(FranchiseStoresActivity act, Context context, String message, boolean cancelable) {
        super(context, message, cancelable);
        this.activity = act;
    }

    @Override
    public ResponseBean sendRequest() {
        return this.activity.cityApi.getCityByName(this.activity.currentCity);
    }

    @Override
    public void onSuccess(ResponseBean data) {
        CityBean temp = (CityBean) data.getObject();
        // Both ids are written to the activity before the refresh, so the store request that
        // follows filters by this city.
        this.activity.cityId = temp.getCityId();
        this.activity.areaId = temp.getAreaId();
        this.activity.storesListView.refresh();
    }

    @Override
    public void onFail(ResponseBean data) {
        ToastUtils.showToast(this.activity, data.getInfo());
        // The list is refreshed even after a failed lookup, using whatever cityId and areaId the
        // activity already holds.
        this.activity.storesListView.refresh();
    }
}

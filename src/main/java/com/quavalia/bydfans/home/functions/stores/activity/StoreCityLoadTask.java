/*
 * Run by StoresActivity.locateCityAndLoad. It looks up the activity's city name through its
 * CityApi and stores the returned province id and city id in carType and cityId. It then starts
 * loading store page 1 as a refresh. On failure, the response info is shown as a toast.
 */
package com.quavalia.bydfans.home.functions.stores.activity;

import android.content.Context;

import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.home.bean.CityBean;
import com.quavalia.bydfans.task.CacheTask;
import com.quavalia.bydfans.util.ToastUtils;

class StoreCityLoadTask extends CacheTask {
    final StoresActivity activity;

    StoreCityLoadTask(StoresActivity activity, Context context, String message, boolean showDialog) {
        super(context, message, showDialog);
        this.activity = activity;
    }

    @Override
    public ResponseBean sendRequest() {
        return activity.cityService.getCityByName(activity.city);
    }

    @Override
    public void onSuccess(ResponseBean bean) {
        CityBean city = (CityBean) bean.getObject();
        // carType takes the province id; StoresLoadTask sends both values as area filters.
        activity.carType = city.getProvinceId();
        activity.cityId = city.getCityId();
        activity.loadStores(1, true);
    }

    @Override
    public void onFail(ResponseBean bean) {
        ToastUtils.showToast(activity, bean.getInfo());
    }

    @Override
    public void onCacheLoaded(ResponseBean bean) {
    }

    @Override
    public ResponseBean loadCache() {
        return null;
    }
}

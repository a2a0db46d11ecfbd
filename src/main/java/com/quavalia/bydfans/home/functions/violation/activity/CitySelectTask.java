/*
 * Resolves the activity's locatedCity name to a CityBean and returns it as the menu's result.
 * sendRequest asks cityDataManager by name, using the or-default lookup for activity type "3".
 * onSuccess stores the bean as selectedCity, returns it under the select-city key with result 32
 * and closes the menu. onFail toasts the response info, and the cache hooks return nothing.
 */
package com.quavalia.bydfans.home.functions.violation.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.home.bean.CityBean;
import com.quavalia.bydfans.task.CacheTask;
import com.quavalia.bydfans.util.ToastUtils;

class CitySelectTask
extends CacheTask {
    final SelectCityMenuActivity activity;

    CitySelectTask(SelectCityMenuActivity selectCityMenuActivity, Context context, String loadingText, boolean showProgress) {
        super(context, loadingText, showProgress);
        this.activity = selectCityMenuActivity;
    }

    @Override
    public ResponseBean sendRequest() {
        if (this.activity.activityType.equals("3")) {
            return this.activity.cityDataManager.getCityByNameOrDefault(this.activity.locatedCity);
        }
        return this.activity.cityDataManager.getCityByName(this.activity.locatedCity);
    }

    @Override
    public void onSuccess(ResponseBean responseBean) {
        // The cast expects the response object to be a CityBean, and the bean is kept on the
        // activity as well as returned.
        this.activity.selectedCity = (CityBean)responseBean.getObject();
        Bundle bundle = new Bundle();
        bundle.putParcelable(this.activity.getString(R.string.activity_function_select_city), this.activity.selectedCity);
        this.activity.setResult(32, new Intent().putExtras(bundle));
        this.activity.closeWithAnimation();
    }

    @Override
    public void onFail(ResponseBean responseBean) {
        ToastUtils.showToast(this.activity, responseBean.getInfo());
    }

    @Override
    public ResponseBean loadCache() {
        return null;
    }

    @Override
    public void onCacheLoaded(ResponseBean responseBean) {
    }
}

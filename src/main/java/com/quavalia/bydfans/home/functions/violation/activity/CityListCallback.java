/*
 * Fetches the city list from the server and builds one CityListView per city in the activity's
 * city layout. It then restores earlier selections and selects the located city when one is known.
 * The cache hooks are empty: loadCache returns null and onCacheLoaded does nothing, so only the
 * network result fills the list. Failures show the server's info text.
 */
package com.quavalia.bydfans.home.functions.violation.activity;

import android.content.Context;
import android.text.TextUtils;

import com.quavalia.bydfans.api.IllegalQueryApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.home.functions.violation.view.CityListView;
import com.quavalia.bydfans.task.CacheTask;
import com.quavalia.bydfans.util.ToastUtils;

import java.util.ArrayList;

class CityListCallback extends CacheTask {
    final ViolationSelectCityMenuActivity activity;

    CityListCallback(ViolationSelectCityMenuActivity activity, Context context, String tag, boolean enable) {
        super(context, tag, enable);
        this.activity = activity;
    }

    @Override
    public ResponseBean sendRequest() {
        return new IllegalQueryApi().getCityList();
    }

    @Override
    public void onSuccess(ResponseBean responsebean) {
        // The response object is cast to a raw ArrayList and appended to whatever cityList already
        // holds.
        activity.cityList.addAll((ArrayList) responsebean.getObject());
        activity.restoreSelectedCities();
        activity.cityListViews.clear();
        for (int i = 0; i < activity.cityList.size(); i ++) {
            activity.cityListView = new CityListView(activity, activity.cityList.get(i), activity.cityChangeListener);
            activity.addCityListLayout.addView(activity.cityListView);
            activity.cityListViews.add(activity.cityListView);
        }
        // After the loop, cityListView holds the last view created, so this call sets the listener
        // on that view only. Every view was already given the listener through its constructor.
        activity.cityListView.setOnclickListener(activity.cityChangeListener);
        // findCityByName runs only when the user's location city is non-null and non-empty.
        if (!TextUtils.isEmpty(TApplication.userInfo.getLocationCity())) {
            activity.findCityByName(TApplication.userInfo.getLocationCity());
        }
    }

    @Override
    public void onFail(ResponseBean responseBean) {
        ToastUtils.showToast(activity, responseBean.getInfo());
    }

    @Override
    public void onCacheLoaded(ResponseBean responseBean) {

    }

    @Override
    public ResponseBean loadCache() {
        return null;
    }
}

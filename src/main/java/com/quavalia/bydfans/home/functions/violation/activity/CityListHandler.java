/*
 * Handles city-list messages posted to the activity's handler. A message with what 100 carries a
 * cached list, as sent by SendCityMessageRunnable. A null or empty list falls back to
 * activity.loadCityList(). A non-empty list replaces cityList, restores selections, builds a
 * CityListView per city and selects the located city, in the same way as
 * CityListCallback.onSuccess. Messages with what 101 are accepted but do nothing.
 */
package com.quavalia.bydfans.home.functions.violation.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.home.functions.violation.view.CityListView;
import com.quavalia.bydfans.task.ProgressDialogUtil;

import java.util.ArrayList;

class CityListHandler extends Handler{
    final ViolationSelectCityMenuActivity activity;

    CityListHandler(ViolationSelectCityMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 100) {
            if (msg.obj != null) {
                ArrayList list = (ArrayList) msg.obj;
                if (list.size() == 0) {
                    activity.loadCityList();
                } else {
                    // The progress dialog is dismissed on this branch only, that is, only when
                    // cached data is actually shown.
                    ProgressDialogUtil.dismiss();
                    // Clearing first means a repeated message replaces the list rather than
                    // doubling it.
                    activity.cityList.clear();
                    activity.cityList.addAll(list);
                    activity.restoreSelectedCities();
                    activity.cityListViews.clear();
                    for (int i = 0; i < activity.cityList.size(); i ++) {
                        activity.cityListView = new CityListView(activity, activity.cityList.get(i), activity.cityChangeListener);
                        activity.addCityListLayout.addView(activity.cityListView);
                        activity.cityListViews.add(activity.cityListView);
                    }
                    activity.cityListView.setOnclickListener(activity.cityChangeListener);
                    if (!TextUtils.isEmpty(TApplication.userInfo.getLocationCity())) {
                        activity.findCityByName(TApplication.userInfo.getLocationCity());
                    }
                }
            } else {
                activity.loadCityList();
            }
        } else if (msg.what == 101) {
        }
    }
}

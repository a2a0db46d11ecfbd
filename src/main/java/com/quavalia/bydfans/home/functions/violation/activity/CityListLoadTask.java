/*
 * Loads the city groups for SelectCityMenuActivity as a request task. sendRequest uses
 * ActivityService for activity type "3" and the activity's cityDataManager otherwise. onSuccess
 * replaces cityGroups with the result and refreshes menuAdapter, first adding an all-cities group
 * through addAllCitiesGroup for type "3". Failures are ignored.
 */
package com.quavalia.bydfans.home.functions.violation.activity;

import android.content.Context;

import com.quavalia.bydfans.api.ActivityService;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;

import java.util.ArrayList;

class CityListLoadTask
extends RequestTask {
    final SelectCityMenuActivity activity;

    CityListLoadTask(SelectCityMenuActivity selectCityMenuActivity, Context context, String loadingText, boolean showProgress) {
        super(context, loadingText, showProgress);
        this.activity = selectCityMenuActivity;
    }

    @Override
    public ResponseBean sendRequest() {
        if (this.activity.activityType.equals("3")) {
            return new ActivityService().findCityLinkProInfo();
        }
        return this.activity.cityDataManager.loadCityList();
    }

    @Override
    public void onSuccess(ResponseBean responseBean) {
        // Clearing first keeps a reload from duplicating groups already shown.
        this.activity.cityGroups.clear();
        this.activity.cityGroups.addAll((ArrayList)responseBean.getObject());
        if (this.activity.activityType.equals("3")) {
            SelectCityMenuActivity.addAllCitiesGroup(this.activity, this.activity.cityGroups);
        }
        this.activity.menuAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFail(ResponseBean responseBean) {
    }
}

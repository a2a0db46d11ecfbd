/*
 * Loads the saved cars from ChatDataManager and rebuilds the edit-car list from them.
 * fetchResponse replaces the activity's carList, and onResponseSuccess then derives carNumbers
 * from it and builds a new CarEditAdapter, which listeners reading activity.adapter use from then
 * on.
 */
package com.quavalia.bydfans.home.functions.violation.activity;

import android.content.Context;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.home.functions.violation.adapter.CarEditAdapter;
import com.quavalia.bydfans.task.DataResponse;
import com.quavalia.bydfans.task.ResponseTask;
import com.quavalia.bydfans.util.ChatDataManager;

import org.json.JSONException;

class LoadCarsTask extends ResponseTask {
    final EditCarSldingMenuActivity activity;

    LoadCarsTask(EditCarSldingMenuActivity activity,Context context, String message, boolean showLoading) {
        super(context, message, showLoading);
        this.activity=activity;
    }

    @Override
    public void onResponseSuccess(DataResponse response) {
        // carNumbers is rebuilt from each car's getExtraOne value and is later passed to the edit
        // screen.
        activity.carNumbers.clear();
        for (int i = 0; i < activity.carList.size(); i++) {
            activity.carNumbers.add(activity.carList.get(i).getExtraOne());
        }
        // A new adapter is needed because carList now points to the list returned by getCars, not
        // the list an earlier adapter was built on.
        activity.adapter = new CarEditAdapter(activity, R.layout.item_function_violation_addcar_menu, R.id.txt_car_name, activity.carList);
        activity.dragListView.setAdapter(activity.adapter);
        activity.adapter.notifyDataSetChanged();
        if (activity.carList.size() > 0) {
            activity.titleView.setRightViewHide(false);
        } else {
            activity.titleView.setRightViewHide(true);
        }
    }

    @Override
    public void onResponseFail(DataResponse response) {
    }

    @Override
    public DataResponse fetchResponse() {
        DataResponse response = new DataResponse();
        activity.carList.clear();
        try {
            // The field is reassigned rather than filled, so the clear above affects only the
            // previous list.
            activity.carList = new ChatDataManager().getCars();
        } catch (JSONException e) {
            response.setSuccess(false);
            e.printStackTrace();
        }
        response.setSuccess(true);
        return response;
    }
}

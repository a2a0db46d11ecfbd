/*
 * Reads the locally stored car strings for HomeFunctionViolationActivity and decides whether there
 * is a car to look up. fetchResponse stores the car remark list on the activity and marks success
 * only for a usable car string. onResponseSuccess hides the no-car view and passes the string to
 * loadViolationDetail. onResponseFail shows that view and empties the adapter, the radio buttons
 * and the refresh state.
 */
package com.quavalia.bydfans.home.functions.violation.activity;

import android.text.TextUtils;
import android.view.View;

import com.quavalia.bydfans.task.DataResponse;
import com.quavalia.bydfans.task.ResponseTask;
import com.quavalia.bydfans.util.ChatDataManager;

import java.util.ArrayList;
import java.util.HashMap;

class ViolationCarInfoLoader
extends ResponseTask {
    final HomeFunctionViolationActivity activity;

    ViolationCarInfoLoader(HomeFunctionViolationActivity homeFunctionViolationActivity) {
        this.activity = homeFunctionViolationActivity;
    }

    @Override
    public void onResponseSuccess(DataResponse dataResponse) {
        this.activity.noCarNumView.setVisibility(View.GONE);
        this.activity.loadViolationDetail(dataResponse.getInfo());
    }

    @Override
    public void onResponseFail(DataResponse dataResponse) {
        this.activity.noCarNumView.setVisibility(View.VISIBLE);
        this.activity.addCityBottomView.setVisibility(View.GONE);
        this.activity.violationAdapter.setData(null);
        this.activity.violationAdapter.notifyDataSetChanged();
        this.activity.radioGroup.removeAllViews();
        this.activity.listView.onRefreshComplete();
    }

    @Override
    public DataResponse fetchResponse() {
        DataResponse dataResponse = new DataResponse();
        HashMap<String, Object> hashMap = new ChatDataManager().loadCarStrings();
        String carString = (String)hashMap.get("carString");
        // rawCarList is set even when the check below fails, and ViolationCarRemarkTask later
        // reads remarks from it by index.
        this.activity.rawCarList = (ArrayList)hashMap.get("carRemarkString");
        // carString must be non-null. It is rejected when it becomes empty after removing every
        // "-" or after removing every "=====". For example, "--" becomes empty and fails.
        if (!TextUtils.isEmpty(carString.replace("-", "")) && !TextUtils.isEmpty(carString.replace("=====", ""))) {
            // A trailing ";" separator is cut off
            dataResponse.setInfo(carString.lastIndexOf(";") == carString.length() - 1 ? carString.substring(0, carString.length() - 1) : carString);
            dataResponse.setSuccess(true);
            return dataResponse;
        }
        dataResponse.setSuccess(false);
        return dataResponse;
    }
}

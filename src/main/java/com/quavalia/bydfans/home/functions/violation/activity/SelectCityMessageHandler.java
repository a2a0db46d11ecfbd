/*
 * Receives the city groups posted by CityDataRunnable as message 100 and merges them into
 * cityGroups on the handler's thread. A non-empty list is appended, gets the all-cities group for
 * activity type "3", and refreshes menuAdapter. Every message 100 ends with a call to
 * showLoadingDialog, and other message codes are ignored.
 */
package com.quavalia.bydfans.home.functions.violation.activity;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

class SelectCityMessageHandler
extends Handler {
    final SelectCityMenuActivity activity;

    SelectCityMessageHandler(SelectCityMenuActivity selectCityMenuActivity) {
        this.activity = selectCityMenuActivity;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 100) {
            if (message.obj != null) {
                if (((ArrayList)message.obj).size() == 0) {
                    this.activity.showLoadingDialog();
                    return;
                }
                // Appending without clearing keeps any groups already in cityGroups.
                this.activity.cityGroups.addAll((ArrayList)message.obj);
                if (this.activity.activityType.equals("3")) {
                    SelectCityMenuActivity.addAllCitiesGroup(this.activity, this.activity.cityGroups);
                }
                this.activity.menuAdapter.notifyDataSetChanged();
                this.activity.showLoadingDialog();
                return;
            }
            this.activity.showLoadingDialog();
        }
    }
}

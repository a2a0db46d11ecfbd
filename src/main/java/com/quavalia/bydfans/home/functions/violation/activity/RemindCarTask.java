/*
 * Adds a reminder for a car through ChatDataManager.addRemind, using the activity's sortId and the
 * plate and frame numbers given to the constructor. fetchResponse turns the boolean result into a
 * DataResponse whose info is a success or failure string. Success returns RESULT_OK, closes the
 * menu and shows that info as a toast; failure only shows the toast.
 */
package com.quavalia.bydfans.home.functions.violation.activity;

import android.app.Activity;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.task.DataResponse;
import com.quavalia.bydfans.task.ResponseTask;
import com.quavalia.bydfans.util.ChatDataManager;
import com.quavalia.bydfans.util.ToastUtils;

class RemindCarTask extends ResponseTask {
    final ViolationSelectCityMenuActivity activity;
    final String plateNumber;
    final String frameNumber;

    RemindCarTask(ViolationSelectCityMenuActivity activity, String plateNumber, String frameNumber) {
        this.activity = activity;
        this.plateNumber = plateNumber;
        this.frameNumber = frameNumber;
    }

    @Override
    public void onResponseSuccess(DataResponse response) {
        activity.setResult( Activity.RESULT_OK);
        activity.closeWithAnimation();
        ToastUtils.showToast(activity, response.getInfo());
    }

    @Override
    public void onResponseFail(DataResponse response) {
        ToastUtils.showToast(activity, response.getInfo());
    }

    @Override
    public DataResponse fetchResponse() {
        // sortId becomes a string by concatenation with an empty string, so 7 becomes "7".
        boolean success = new ChatDataManager().addRemind(activity.sortId + "", plateNumber, frameNumber);
        DataResponse response = new DataResponse();
        response.setSuccess(success);
        if (success) {
            response.setSuccess(success);
            response.setInfo(activity.getString(R.string.function_violation_queries_car_remind));
        } else {
            response.setInfo(activity.getString(R.string.function_violation_queries_car_remind_failed));
        }
        return response;
    }
}

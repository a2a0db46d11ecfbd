/*
 * Saves the edited car through ChatDataManager.saveCarInfo rather than the server API, and wraps
 * its boolean result in a DataResponse. The inputs are read as in EditCarRequest, plus the chosen
 * city codes and names. Success shows a toast, returns RESULT_OK and finishes. Failure shows a
 * failure toast and still sets RESULT_OK, but leaves the screen open.
 */
package com.quavalia.bydfans.home.functions.violation.activity;

import android.app.Activity;
import android.text.TextUtils;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.task.DataResponse;
import com.quavalia.bydfans.task.ResponseTask;
import com.quavalia.bydfans.util.ChatDataManager;
import com.quavalia.bydfans.util.ToastUtils;

class EditCarTask extends ResponseTask {
    final AddCarActivity activity;

    EditCarTask(AddCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponseSuccess(DataResponse response) {
        ToastUtils.showToast(activity, activity.getString(R.string.hint_edit_car_ok));
        activity.setResult(Activity.RESULT_OK);
        activity.finishWithAnimation();
    }

    @Override
    public void onResponseFail(DataResponse response) {
        ToastUtils.showToast(activity, activity.getString(R.string.hint_edit_car_fail));
        activity.setResult(Activity.RESULT_OK);
    }

    @Override
    public DataResponse fetchResponse() {

        String cartype = "";
        String mark = activity.remarkEdit.getText().toString().trim();
        // An empty plate box uses the stored plate from getExtraOne(). Otherwise the carLandText
        // prefix is joined to the upper-cased plate.
        String plateNum = TextUtils.isEmpty(activity.plateNumEdit.getText())
                ? activity.myCarBean.getExtraOne() : activity.carLandText.getText().toString()
                .trim()
                + activity.plateNumEdit.getText()
                .toString()
                .trim()
                .toUpperCase();
        String engineNo = activity.engineNumEdit.getText().toString().trim();
        String frameNo = activity.frameNumEdit.getText().toString().trim();
        String carTypeName = (String) activity.choiceCarTypeText.getText();

        // Same rule as EditCarRequest: "1" only for the small-car label, otherwise "2".
        if (activity.getString(R.string.function_violation_queries_small_car).equals(activity.carTypeText.getText())) {
            cartype = "1";
        } else {
            cartype = "2";
        }

        // A newly picked carTypeBean supplies the type code. Without one, the stored code from
        // myCarBean.getExtraFour() is kept.
        String tempCodeType = activity.carTypeBean == null ? activity.myCarBean.getExtraFour() : activity.carTypeBean.getCode();

        // The car is identified by carBean.getExtraFive() here, not by realcarId as in the server
        // requests.
        boolean isTrue = new ChatDataManager().saveCarInfo(activity.carBean.getExtraFive(), activity.cityCodes, activity.cityNames, cartype, plateNum, engineNo,
                frameNo, mark, carTypeName, tempCodeType);
        // Only the success flag is set and the other two fields are null, so onResponseFail shows
        // a fixed string rather than response text.
        return new DataResponse(isTrue, null, null);
    }
}

/*
 * Sends a reduced car update containing only the plate number, engine number and remark, with null
 * for car type, frame number and type name. Plate handling and the optional setMyCity call are the
 * same as in EditCarRequest. Success shows a toast, returns RESULT_OK and finishes; failure shows
 * the server's info text.
 */
package com.quavalia.bydfans.home.functions.violation.activity;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.quavalia.bydfans.api.IllegalQueryApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.StringUtils;
import com.quavalia.bydfans.util.ToastUtils;
import com.quavalia.bydfans.R;

class EditCarSimpleRequest extends RequestTask {
    final AddCarActivity activity;

    EditCarSimpleRequest(AddCarActivity activity, Context context, String tag, boolean enable) {
        super(context, tag, enable);
        this.activity = activity;
    }

    @Override
    public ResponseBean sendRequest() {

        String mark = activity.remarkEdit.getText().toString().trim();

        // An empty plate box falls back to myCarBean.getExtraOne(). Otherwise carLandText's prefix
        // is joined to the trimmed, upper-cased plate.
        String plateNum = TextUtils.isEmpty(activity.plateNumEdit.getText())
                ? activity.myCarBean.getExtraOne() : activity.carLandText.getText().toString()
                .trim()
                + activity.plateNumEdit.getText()
                .toString()
                .trim()
                .toUpperCase();

        String engineNo = activity.engineNumEdit.getText().toString().trim();

        // The setMyCity call is skipped when no city codes were chosen or the car has no
        // realcarId, and its result is not checked.
        if (!StringUtils.isEmpty(activity.cityCodes) && activity.carBean.getRealcarId() != null) {
            new IllegalQueryApi().setMyCity(TApplication.userInfo.getUserId(), activity.carBean.getRealcarId(), activity.cityCodes);
        }
        // The null arguments are the car type, frame number and car type name, which this variant
        // never reads from the screen.
        return new IllegalQueryApi().updateCarInfo(activity.carBean.getRealcarId(), null, plateNum, engineNo, null, mark, null);

    }

    @Override
    public void onSuccess(ResponseBean responsebean) {
        ToastUtils.showToast(activity, activity.getString(R.string.hint_edit_car_ok));
        activity.setResult(Activity.RESULT_OK);
        activity.finishWithAnimation();
    }

    @Override
    public void onFail(ResponseBean responseBean) {
        ToastUtils.showToast(activity, responseBean.getInfo());
    }
}

/*
 * Sends the edited car fields to the server with updateCarInfo, reading every value from the
 * AddCarActivity inputs at the moment the request is built. If city codes were chosen, it calls
 * setMyCity first. Success shows a toast, returns RESULT_OK and finishes the screen; failure shows
 * the server's info text.
 */
package com.quavalia.bydfans.home.functions.violation.activity;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.IllegalQueryApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.StringUtils;
import com.quavalia.bydfans.util.ToastUtils;

class EditCarRequest extends RequestTask {
    final AddCarActivity activity;

    EditCarRequest(AddCarActivity activity, Context context, String tag, boolean enable) {
        super(context, tag, enable);
        this.activity = activity;
    }

    @Override
    public ResponseBean sendRequest() {

        String mark = activity.remarkEdit.getText().toString().trim();

        // An empty plate box keeps the stored plate from myCarBean.getExtraOne(). Otherwise the
        // province prefix from carLandText is joined to the trimmed, upper-cased plate: prefix "A"
        // and input " b1234 " give "AB1234".
        String plateNum = TextUtils.isEmpty(activity.plateNumEdit.getText())
                ? activity.myCarBean.getExtraOne() : activity.carLandText.getText().toString()
                .trim()
                + activity.plateNumEdit.getText()
                .toString()
                .trim()
                .toUpperCase();
        String engineNo = activity.engineNumEdit.getText().toString().trim();
        String frameno = activity.frameNumEdit.getText().toString().trim();
        // When plateType is 2 and the frame number equals myCarBean.getExtraThree(), an empty
        // string is sent in its place.
        if (AddCarActivity.plateType == 2 && frameno.equals(activity.myCarBean.getExtraThree())) {
            frameno = "";
        }
        String carTypename = (String) activity.choiceCarTypeText.getText();
        // setMyCity runs only when cityCodes is non-empty and realcarId is non-null. Its return
        // value is not used, so the update below goes ahead whatever it returns.
        if (!StringUtils.isEmpty(activity.cityCodes) && activity.carBean.getRealcarId() != null) {
            new IllegalQueryApi().setMyCity(TApplication.userInfo.getUserId(), activity.carBean.getRealcarId(), activity.cityCodes);
        }

        String cartype = "";
        // Car type is "1" only when carTypeText matches the small-car string. Any other text,
        // including empty text, sends "2".
        if (activity.getString(R.string.function_violation_queries_small_car).equals(activity.carTypeText.getText())) {
            cartype = "1";
        } else {
            cartype = "2";
        }
        return new IllegalQueryApi().updateCarInfo(activity.carBean.getRealcarId(), cartype, plateNum, engineNo, frameno, mark, carTypename);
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

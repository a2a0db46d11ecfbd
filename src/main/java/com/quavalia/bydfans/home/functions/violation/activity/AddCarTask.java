/*
 * Sends a new car to the remote service through IllegalQueryApi and closes the add-car screen when
 * the call succeeds. Unlike the local variant, it takes no owner name or phone number, can show a
 * loading message through RequestTask, and reports result code 4 instead of RESULT_OK.
 */
package com.quavalia.bydfans.home.functions.violation.activity;

import android.content.Context;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.IllegalQueryApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

class AddCarTask extends RequestTask {
     final AddCarActivity activity;
        final String plateNumber;
         final String engineNumber;
         final String vinNumber;
         final String brandName;
        final  String modelName;
         final String cityName;
         final String carType;

        /**
         * context, message and showLoading go to RequestTask, and the remaining strings reach
         * addCarInfo unchanged and in the same order.
         */
        AddCarTask(AddCarActivity activity, Context context, String message, boolean showLoading, String plateNumber, String engineNumber, String vinNumber, String brandName, String modelName, String cityName, String carType) {
            super(context, message, showLoading);
            this.activity=activity;
            this.plateNumber = plateNumber;
            this.engineNumber = engineNumber;
            this.vinNumber = vinNumber;
            this.brandName = brandName;
            this.modelName = modelName;
            this.cityName = cityName;
            this.carType = carType;
        }

        @Override
        public ResponseBean sendRequest() {
            return new IllegalQueryApi().addCarInfo(this.plateNumber, this.engineNumber, this.vinNumber, this.brandName, this.modelName, this.cityName, this.carType);
        }

        @Override
        public void onSuccess(ResponseBean response) {
            // The caller must check for code 4, not RESULT_OK, to see the new car; the code is set
            // before finishing so that it is delivered.
            activity.setResult(4);
            activity.finishWithAnimation();
            ToastUtils.showToast(activity, activity.getString(R.string.hint_add_car_ok));
        }

        @Override
        public void onFail(ResponseBean response) {
            // A failure keeps the screen open and shows the server's info text.
            ToastUtils.showToast(activity, response.getInfo());
        }
    }

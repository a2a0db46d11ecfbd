/*
 * Saves a new car record locally through ChatDataManager instead of the remote API, then closes
 * the add-car screen. The constructor captures every form value, so fetchResponse can pass them on
 * without touching the activity's views. On success the task reports RESULT_OK to the caller
 * before finishing.
 */
package com.quavalia.bydfans.home.functions.violation.activity;


import android.app.Activity;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.task.DataResponse;
import com.quavalia.bydfans.task.ResponseTask;
import com.quavalia.bydfans.util.ChatDataManager;
import com.quavalia.bydfans.util.ToastUtils;

class AddCarLocalTask extends ResponseTask {
     /**
      * The screen that started this task; on success the task uses its result code, its closing
      * animation and its string resources.
      */
     final AddCarActivity activity;
       final String plateNumber;
        final String engineNumber;
        final String vinNumber;
        final String brandName;
        final String modelName;
        final String cityName;
        final String carType;
        final String ownerName;
        final String phoneNumber;

        AddCarLocalTask(AddCarActivity activity, String plateNumber, String engineNumber, String vinNumber, String brandName, String modelName, String cityName, String carType, String ownerName, String phoneNumber) {
            this.activity=activity;
            this.plateNumber = plateNumber;
            this.engineNumber = engineNumber;
            this.vinNumber = vinNumber;
            this.brandName = brandName;
            this.modelName = modelName;
            this.cityName = cityName;
            this.carType = carType;
            this.ownerName = ownerName;
            this.phoneNumber = phoneNumber;
        }

        @Override
        public void onResponseSuccess(DataResponse response) {
            // The result must be set before finishing, or the calling activity receives no
            // RESULT_OK.
            activity.setResult(Activity.RESULT_OK);
            activity.finishWithAnimation();
            ToastUtils.showToast(activity, activity.getString(R.string.hint_add_car_ok));
        }

        @Override
        public DataResponse fetchResponse() {
            // The value returned by addCar becomes the first DataResponse constructor argument,
            // and the other two are left null.
            return new DataResponse(new ChatDataManager().addCar(this.plateNumber, this.engineNumber, this.vinNumber, this.brandName, this.modelName, this.cityName, this.carType, this.ownerName, this.phoneNumber), null, null);
        }

        /**
         * A failure leaves the screen open, shows no message and sets no result.
         */
        @Override
        public void onResponseFail(DataResponse response) {
        }
    }

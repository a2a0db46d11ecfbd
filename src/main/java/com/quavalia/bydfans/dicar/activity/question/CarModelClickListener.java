/*
 * Click handler for the car-model control of the ask-question screen; a click does nothing but
 * show a toast asking the user to choose a car model.
 */
package com.quavalia.bydfans.dicar.activity.question;

import android.view.View;

import com.quavalia.bydfans.util.ToastUtils;

class CarModelClickListener implements View.OnClickListener {
        final DiCarQAAskActivity activity;

        CarModelClickListener(DiCarQAAskActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            ToastUtils.showToast(activity, "请选择车型");
        }
    }

/*
 * Updates the city menu after a location attempt. It always dismisses the progress dialog first.
 * It then shows the located city in currentCityText, or hides that text and shows a failure toast
 * when TApplication.userInfo holds no location city.
 */
package com.quavalia.bydfans.home.functions.violation.activity;

import android.text.TextUtils;
import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.task.ProgressDialogUtil;
import com.quavalia.bydfans.util.ToastUtils;

class LocationUpdateRunnable implements Runnable {
    final ViolationSelectCityMenuActivity activity;

    LocationUpdateRunnable(ViolationSelectCityMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ProgressDialogUtil.dismiss();
        // TextUtils.isEmpty treats null and "" alike, so both count as a failed location.
        if (TextUtils.isEmpty(TApplication.userInfo.getLocationCity())) {
            activity.currentCityText.setVisibility(View.GONE);
            ToastUtils.showToast(activity, activity.getString(R.string.hint_location_fail));
        } else {
            activity.currentCityText.setVisibility(View.VISIBLE);
            activity.currentCityText.setText(TApplication.userInfo.getLocationCity());
        }
    }

}

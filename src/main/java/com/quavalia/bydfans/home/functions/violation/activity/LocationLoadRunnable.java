/*
 * Runs after a location attempt. It dismisses the progress dialog, then shows the city stored on
 * TApplication.userInfo in currentCityText. When no city is stored, it hides that text and toasts
 * a failure hint.
 */
package com.quavalia.bydfans.home.functions.violation.activity;

import android.text.TextUtils;
import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.task.ProgressDialogUtil;
import com.quavalia.bydfans.util.ToastUtils;

class LocationLoadRunnable
implements Runnable {
    final SelectCityMenuActivity activity;

    LocationLoadRunnable(SelectCityMenuActivity selectCityMenuActivity) {
        this.activity = selectCityMenuActivity;
    }

    @Override
    public void run() {
        ProgressDialogUtil.dismiss();
        // A null or empty location city counts as a failed location, because TextUtils.isEmpty
        // treats both alike.
        if (TextUtils.isEmpty(TApplication.userInfo.getLocationCity())) {
            this.activity.currentCityText.setVisibility(View.GONE);
            ToastUtils.showToast(this.activity, this.activity.getString(R.string.hint_location_fail));
            return;
        }
        this.activity.currentCityText.setVisibility(View.VISIBLE);
        this.activity.currentCityText.setText(TApplication.userInfo.getLocationCity());
    }
}

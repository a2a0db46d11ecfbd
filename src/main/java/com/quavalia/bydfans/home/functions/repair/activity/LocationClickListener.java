/*
 * Handles the locate button: picks the city name used by the next data load, updates the title's
 * right text, then reloads the activity data.
 */
package com.quavalia.bydfans.home.functions.repair.activity;

import android.text.TextUtils;
import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.util.LocationHelper;
import com.quavalia.bydfans.util.ToastUtils;

/**
 * 定位按钮
 */
class LocationClickListener implements View.OnClickListener {

    private final CarMaintainActivity activity;

    LocationClickListener(CarMaintainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(TApplication.userInfo.getLocationCity())) {
            // Without a located city, the lookup falls back to the fixed name 北京, while the title
            // shows the generic locate text.
            activity.locationName = "北京";
            LocationHelper locationHelper = new LocationHelper(activity);
            // Which failure toast is shown depends on whether GPS is enabled.
            if (locationHelper.isGpsEnabled()) {
                ToastUtils.showToast(activity, activity.getString(R.string.get_location_fail));
            } else {
                ToastUtils.showToast(activity, activity.getString(R.string.hint_location_fail));
            }
            activity.titleView.getTxt_right().setText(activity.getResources().getString(R.string.function_test_location));
        } else {
            activity.titleView.getTxt_right().setText(TApplication.userInfo.getLocationCity());
            activity.locationName = TApplication.userInfo.getLocationCity();
        }

        // Runs in both branches, so the load always uses the locationName set just above.
        activity.loadData();
    }
}

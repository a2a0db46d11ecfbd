/*
 * Refreshes the title's location label and provinceName from the user's located city, then runs
 * loadLocationAndSearch. When no city is known, it falls back to the default province and shows a
 * hint.
 */
package com.quavalia.bydfans.home.functions.repair.activity;

import android.text.TextUtils;
import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.util.LocationHelper;
import com.quavalia.bydfans.util.ToastUtils;

/**
 * 获取位置监听
 */
class RepairLocationClickListener implements View.OnClickListener {
    
    /**
     * Activity引用
     */
    final CarRepairActivity activity;
    
    /**
     * 构造函数
     * 
     * @param activity
     *            Activity实例
     */
    RepairLocationClickListener(CarRepairActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        // An empty located city is the failure case. With GPS enabled the toast is
        // get_location_fail; with GPS disabled it is hint_location_fail.
        if (TextUtils.isEmpty(TApplication.userInfo.getLocationCity())) {
            activity.provinceName = "北京";
            if (new LocationHelper(activity).isGpsEnabled()) {
                ToastUtils.showToast(activity, activity.getString(R.string.get_location_fail));
            } else {
                ToastUtils.showToast(activity, activity.getString(R.string.hint_location_fail));
            }
            activity.titleView.getTxt_right().setText(activity.getResources().getString(R.string.function_test_location));
        } else {
            activity.titleView.getTxt_right().setText(TApplication.userInfo.getLocationCity());
            activity.provinceName = TApplication.userInfo.getLocationCity();
        }
        // This runs in both branches after provinceName is set, so the search always sees either
        // the fallback or the located city.
        activity.loadLocationAndSearch();
    }
}

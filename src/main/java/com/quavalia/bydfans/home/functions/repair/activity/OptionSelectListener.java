/*
 * Applies a driven-distance choice: the label from distanceItems is shown, and the position is
 * kept for CarRepairRequest.
 */
package com.quavalia.bydfans.home.functions.repair.activity;

import com.quavalia.bydfans.home.view.RepairDistancePopup.OnDistanceSelectedListener;

/**
 * 选项选择监听
 */
class OptionSelectListener implements OnDistanceSelectedListener {
    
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
    OptionSelectListener(CarRepairActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onItemSelected(int position) {
        activity.driverDistanceText.setText(activity.distanceItems[position]);
        // At submission the same position indexes distanceNumbers, so distanceItems and
        // distanceNumbers must stay aligned.
        activity.currDistanceItemSelect = position;
    }
}

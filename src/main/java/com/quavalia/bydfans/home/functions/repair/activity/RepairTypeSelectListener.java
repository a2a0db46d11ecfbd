/*
 * Shows the chosen repair type in typeText.
 */
package com.quavalia.bydfans.home.functions.repair.activity;

import com.quavalia.bydfans.home.view.ServicePopup.OnServiceSelectedListener;

/**
 * 表单项点击回调
 */
class RepairTypeSelectListener implements OnServiceSelectedListener {
    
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
    RepairTypeSelectListener(CarRepairActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onItemSelected(int position) {
        // position must lie within typePopupWindow.items. Only the label changes; no selected
        // index is stored on the activity.
        activity.typeText.setText(activity.typePopupWindow.items[position]);
    }
}

/*
 * Retry button: hides the retry view and reloads the car list.
 */
package com.quavalia.bydfans.home.functions.repair.activity;

import android.view.View;

/**
 * 重置加载监听
 */
class ResetClickListener implements View.OnClickListener {
    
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
    ResetClickListener(CarRepairActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        // The view is hidden before loadCarList runs, so anything that call shows is not hidden
        // again afterwards.
        activity.retryView.setVisibility(View.GONE);
        activity.loadCarList();
    }
}

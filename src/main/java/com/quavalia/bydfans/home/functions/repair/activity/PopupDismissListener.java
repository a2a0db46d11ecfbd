/*
 * Closes the repair activity when its popup is dismissed while ctOwnerFlag is set.
 */
package com.quavalia.bydfans.home.functions.repair.activity;

import android.widget.PopupWindow;

/**
 * @title 对话框退出监听
 */
class PopupDismissListener implements PopupWindow.OnDismissListener {
    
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
    PopupDismissListener(CarRepairActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onDismiss() {
        // CancelClickListener clears this flag before dismissing, so only dismissals that keep the
        // flag set finish the screen.
        if (activity.ctOwnerFlag) {
            activity.finish();
        }
    }
}

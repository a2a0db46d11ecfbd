/*
 * Cancel button of the repair popup: it clears ctOwnerFlag, then dismisses the dialog.
 */
package com.quavalia.bydfans.home.functions.repair.activity;

import android.view.View;

/**
 * 弹窗取消点击监听
 */
class CancelClickListener implements View.OnClickListener {
    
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
    CancelClickListener(CarRepairActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        // The flag is cleared before dismiss because PopupDismissListener finishes the activity
        // while it is true, so cancelling keeps the screen open.
        activity.ctOwnerFlag = false;
        activity.pupupWindowDialog.dismiss();
    }
}

/*
 * When the form is pressed while the selected car's record is still enabled, disables that record
 * and clears the phone field. Returns false, so the touch still reaches the view's normal
 * handling.
 */
package com.quavalia.bydfans.home.functions.repair.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * 按下时取消当前车辆记录的启用状态并清空输入
 */
class TouchListener implements View.OnTouchListener {

    private final CarMaintainActivity activity;

    TouchListener(CarMaintainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // When records exist, selectedIndex must be a valid index into repairRecords.
            if (activity.repairRecords.size() != 0 && activity.repairRecords.get(activity.selectedIndex).isEnabled()) {
                activity.repairRecords.get(activity.selectedIndex).setEnabled(false);
                activity.phoneEdit.setText("");
            }
        }
        return false;
    }
}

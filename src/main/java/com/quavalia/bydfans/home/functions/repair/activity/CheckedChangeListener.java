/*
 * Keeps the maintenance screen's selected car in step with the car buttons: it restores the saved
 * record for the new choice, then makes that car current and refreshes its number display.
 */
package com.quavalia.bydfans.home.functions.repair.activity;

import android.widget.RadioGroup;


/**
 * 车辆选择器回调
 */
class CheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

    private final CarMaintainActivity activity;

    CheckedChangeListener(CarMaintainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // With no car buttons left, the index is forced to -1 so that carList is not read below.
        if (activity.functionGroup.getChildCount() == 0) {
            activity.selectedIndex = -1;
        }
        activity.restoreRecord();
        if (activity.selectedIndex != -1) {
            activity.car = activity.carList.get(activity.selectedIndex);
            activity.updateCarNumberView();
        }
    }
}

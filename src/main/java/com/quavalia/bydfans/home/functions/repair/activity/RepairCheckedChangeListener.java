/*
 * Keeps the repair screen's current car in step with the radio group: it restores the saved order
 * data for the new choice, then makes that car current and refreshes the car number tip.
 */
package com.quavalia.bydfans.home.functions.repair.activity;

import android.widget.RadioGroup;


/**
 * 车辆选择器的回调
 */
class RepairCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

    private final CarRepairActivity activity;

    RepairCheckedChangeListener(CarRepairActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // An empty radio group forces the index to -1, so carList is not read below.
        if (activity.carRadioGroup.getChildCount() == 0) {
            activity.currRadioSelect = -1;
        }
        activity.restoreOrder();
        if (activity.currRadioSelect != -1) {
            activity.currentCar = activity.carList.get(activity.currRadioSelect);
            activity.updateCarNumTip();
        }
    }
}

/*
 * Applies a mileage choice from the distance popup: the index picks the label shown from
 * distanceItems and is stored for later use.
 */
package com.quavalia.bydfans.home.functions.repair.activity;

import com.quavalia.bydfans.home.view.RepairDistancePopup;

/**
 * 距离选择器回调
 */
class ItemSelectListener implements RepairDistancePopup.OnDistanceSelectedListener {

    private final CarMaintainActivity activity;

    ItemSelectListener(CarMaintainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int index) {
        // The index must lie within distanceItems.
        activity.distanceNumText.setText(activity.distanceItems[index]);
        activity.distanceIndex = index;
    }
}

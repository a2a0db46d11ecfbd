/*
 * Checkbox listener that opens the filter popup when the box becomes checked; unchecking does
 * nothing here, and FranchiseStoresDismissListener clears the box when the popup closes.
 */
package com.quavalia.bydfans.home.functions.stores.activity;

import android.widget.CompoundButton;

class FranchiseStoresCheckListener implements CompoundButton.OnCheckedChangeListener {
    final FranchiseStoresActivity activity;

    FranchiseStoresCheckListener(FranchiseStoresActivity act) {
        this.activity = act;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            this.activity.showFilterPopup();
        }
    }
}

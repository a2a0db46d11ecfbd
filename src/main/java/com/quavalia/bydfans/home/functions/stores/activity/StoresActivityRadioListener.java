/*
 * Radio listener for StoresActivity that unchecks the filter checkbox when the buy-car or
 * collection option is picked; any other id leaves it alone.
 */
package com.quavalia.bydfans.home.functions.stores.activity;

import android.widget.RadioGroup;

import com.quavalia.bydfans.R;

class StoresActivityRadioListener implements RadioGroup.OnCheckedChangeListener {
    final StoresActivity activity;

    StoresActivityRadioListener(StoresActivity act) {
        this.activity = act;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.radio_buy_car:
                // setChecked(false) fires the box's change listener only if the box was checked,
                // so a box that is already clear gets no callback.
                this.activity.filterCheckBox.setChecked(false);
                return;
            case R.id.radio_collection:
                this.activity.filterCheckBox.setChecked(false);
                return;
            default:
                return;
        }
    }
}

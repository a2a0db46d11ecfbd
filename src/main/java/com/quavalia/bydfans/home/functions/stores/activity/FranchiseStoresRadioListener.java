/*
 * Radio listener that switches the store list between car types, clearing the list and paging
 * before a fresh load.
 */
package com.quavalia.bydfans.home.functions.stores.activity;

import android.view.View;
import android.widget.RadioGroup;

import com.quavalia.bydfans.R;

class FranchiseStoresRadioListener implements RadioGroup.OnCheckedChangeListener {
    final FranchiseStoresActivity activity;

    FranchiseStoresRadioListener(FranchiseStoresActivity act) {
        this.activity = act;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkId) {
        this.activity.stores.clear();
        this.activity.page = 1;
        this.activity.storesAdapter.notifyDataSetChanged();
        // Repair maps to carType 1 and buy to 0, and any other id keeps the old type; the new
        // carType also makes FranchiseStoresLoadCallback drop replies for the previous type.
        switch (checkId) {
            case R.id.radio_repair_car:
                this.activity.carType = 1;
                break;
            case R.id.radio_buy_car:
                this.activity.carType = 0;
                break;
        }
        this.activity.storesListView.setVisibility(View.GONE);
        this.activity.storesListView.refresh();
    }
}

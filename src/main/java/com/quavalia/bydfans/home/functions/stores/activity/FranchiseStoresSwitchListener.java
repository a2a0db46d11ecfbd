/*
 * SlipButton change listener tied to FranchiseStoresActivity whose callback leaves the activity's
 * state unchanged for either status.
 */
package com.quavalia.bydfans.home.functions.stores.activity;

import android.view.View;

import com.quavalia.bydfans.widget.SlipButton;

class FranchiseStoresSwitchListener implements SlipButton.OnSlipChangeListener {
    final FranchiseStoresActivity activity;

    FranchiseStoresSwitchListener(FranchiseStoresActivity act) {
        this.activity = act;
    }

    @Override
    public void onSlipChanged(View v, boolean status) {
    }
}

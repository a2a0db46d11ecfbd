/*
 * SlipButton change listener tied to StoresActivity whose callback leaves the activity unchanged
 * for either status.
 */
package com.quavalia.bydfans.home.functions.stores.activity;

import android.view.View;

import com.quavalia.bydfans.widget.SlipButton;

class StoresActivitySlipListener implements SlipButton.OnSlipChangeListener {
    final StoresActivity activity;

    StoresActivitySlipListener(StoresActivity act) {
        this.activity = act;
    }

    @Override
    public void onSlipChanged(View v, boolean status) {
    }
}

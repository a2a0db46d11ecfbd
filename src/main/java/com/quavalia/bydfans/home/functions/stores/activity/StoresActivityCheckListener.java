/*
 * Checkbox listener that shows the settings panel and shades the store list while checked, and
 * hides the panel and restores a white list when unchecked.
 */
package com.quavalia.bydfans.home.functions.stores.activity;

import android.view.View;
import android.widget.CompoundButton;

import com.quavalia.bydfans.R;

class StoresActivityCheckListener implements CompoundButton.OnCheckedChangeListener {
    final StoresActivity activity;

    StoresActivityCheckListener(StoresActivity act) {
        this.activity = act;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            this.activity.settingLayout.setVisibility(View.VISIBLE);
            this.activity.storeListView.setBackgroundColor(this.activity.getResources().getColor(R.color.store_bg_cc));
            // The early return keeps the unchecked branch below from undoing the checked state
            // just applied.
            return;
        }
        this.activity.settingLayout.setVisibility(View.GONE);
        this.activity.storeListView.setBackgroundColor(this.activity.getResources().getColor(R.color.white));
    }
}

/*
 * Popup dismiss listener that unchecks the filter checkbox so the box matches the closed popup;
 * FranchiseStoresCheckListener ignores unchecking, so this does not reopen it.
 */
package com.quavalia.bydfans.home.functions.stores.activity;

import android.widget.PopupWindow;

class FranchiseStoresDismissListener implements PopupWindow.OnDismissListener {
    final FranchiseStoresActivity activity;

    FranchiseStoresDismissListener(FranchiseStoresActivity act) {
        this.activity = act;
    }

    @Override
    public void onDismiss() {
        this.activity.filterCheckBox.setChecked(false);
    }
}

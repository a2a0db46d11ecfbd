/*
 * Dialog listener that switches the store search back to the user's profile city: it sets
 * currentCity, shows it in the title bar's right text, reloads the stores and closes the dialog,
 * whichever button was pressed.
 */
package com.quavalia.bydfans.home.functions.stores.activity;

import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.widget.ConfirmDialog;

class FranchiseStoresCityPickListener implements ConfirmDialog.DialogClickListener {
    final FranchiseStoresActivity activity;

    FranchiseStoresCityPickListener(FranchiseStoresActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(ConfirmDialog dialog, int confirm, Object obj) {
        this.activity.currentCity = TApplication.userInfo.getCity();
        this.activity.titleView.getTxt_right().setText(this.activity.currentCity);
        this.activity.loadStoreData();
        dialog.dismiss();
    }
}

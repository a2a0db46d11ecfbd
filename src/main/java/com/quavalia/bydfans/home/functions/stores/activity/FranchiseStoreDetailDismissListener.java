/*
 * Confirm-dialog listener for the store detail screen that only closes the dialog; the button
 * value and payload are not read, so every choice just dismisses it.
 */
package com.quavalia.bydfans.home.functions.stores.activity;

import com.quavalia.bydfans.widget.ConfirmDialog;

class FranchiseStoreDetailDismissListener implements ConfirmDialog.DialogClickListener {
    final FranchiseStoresDetailActivity activity;

    FranchiseStoreDetailDismissListener(FranchiseStoresDetailActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(ConfirmDialog dialog, int confirm, Object obj) {
        dialog.dismiss();
    }
}

/*
 * Closes the store phone popup when its cancel text is tapped, doing nothing if the popup is no
 * longer showing.
 */
package com.quavalia.bydfans.home.functions.stores.phone;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final StoreInfoPopup popup;

    CancelClickListener(StoreInfoPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        if (popup.isShowing()) {
            popup.dismiss();
        }
    }
}

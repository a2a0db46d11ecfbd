/*
 * Dismisses the popup, then takes the tapped item's display text from phoneItems, removes every
 * "客服" prefix occurrence and passes the rest to dial.
 */
package com.quavalia.bydfans.home.functions.stores.phone;

import android.view.View;
import android.widget.AdapterView;

class PhoneItemListener implements AdapterView.OnItemClickListener {
    final StoreInfoPopup popup;

    PhoneItemListener(StoreInfoPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        popup.dismiss();
        popup.dial(popup.phoneItems.get(position).replace("客服", ""));
    }
}

/*
 * Same behaviour as PhoneItemListener, but used by the String overload of setPhones: dismisses the
 * popup and dials the tapped item with its "客服" prefix removed.
 */
package com.quavalia.bydfans.home.functions.stores.phone;

import android.view.View;
import android.widget.AdapterView;

class ServicePhoneItemListener implements AdapterView.OnItemClickListener {
    final StoreInfoPopup popup;

    ServicePhoneItemListener(StoreInfoPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        popup.dismiss();
        String phoneNumber = popup.phoneItems.get(position);
        popup.dial(phoneNumber.replace("客服", ""));
    }
}

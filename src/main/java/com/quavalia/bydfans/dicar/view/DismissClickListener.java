/*
 * Click listener that dismisses its GoldSelectPopup. It is set on the popup's root layout, so a
 * tap there closes the popup.
 */
package com.quavalia.bydfans.dicar.view;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final GoldSelectPopup popup;

    DismissClickListener(GoldSelectPopup popup) {
        this.popup = popup;
    }

    public void onClick(View v) {
        popup.dismiss();
    }
}

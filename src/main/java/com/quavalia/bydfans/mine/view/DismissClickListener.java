/*
 * Click handler that only closes the CertTypePopup it was given, whatever view it is set on.
 */
package com.quavalia.bydfans.mine.view;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final CertTypePopup popup;
    DismissClickListener(CertTypePopup certTypePopup) {
        popup = certTypePopup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
    }
}

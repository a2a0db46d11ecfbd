package com.quavalia.bydfans.mine.view;

import android.view.View;

/**
 * Closes the owning CertTypePopup on click.
 */
class DismissClickListener2 implements View.OnClickListener {
    final CertTypePopup owner;
    DismissClickListener2(CertTypePopup certTypePopup) {
        this.owner = certTypePopup;
    }
    @Override
    public void onClick(View v) {
        owner.dismiss();
    }
}

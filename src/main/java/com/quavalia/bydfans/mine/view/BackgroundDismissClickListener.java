/*
 * Holds one CertTypePopup, fixed at construction, and forwards every click to its dismiss without
 * looking at the clicked view.
 */
package com.quavalia.bydfans.mine.view;

import android.view.View;

/**
 * Closes the owning CertTypePopup on click.
 */
class BackgroundDismissClickListener implements View.OnClickListener {
    final CertTypePopup owner;
    BackgroundDismissClickListener(CertTypePopup certTypePopup) {
        this.owner = certTypePopup;
    }
    @Override
    public void onClick(View v) {
        owner.dismiss();
    }
}

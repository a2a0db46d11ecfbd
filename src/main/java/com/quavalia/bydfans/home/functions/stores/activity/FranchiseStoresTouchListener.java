/*
 * Touch listener that closes the filter popup on every touch event it receives and returns false,
 * so the touched view still handles the event as usual.
 */
package com.quavalia.bydfans.home.functions.stores.activity;

import android.view.MotionEvent;
import android.view.View;

class FranchiseStoresTouchListener implements View.OnTouchListener {
    final FranchiseStoresActivity activity;

    FranchiseStoresTouchListener(FranchiseStoresActivity act) {
        this.activity = act;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        this.activity.dismissFilterPopup();
        return false;
    }
}

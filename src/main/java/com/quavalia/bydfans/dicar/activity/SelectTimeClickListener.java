/*
 * Closes SelectTimeMenuActivity's time menu by calling its exitMenu on any click of the view it is
 * attached to.
 */
package com.quavalia.bydfans.dicar.activity;

import android.view.View;

class SelectTimeClickListener implements View.OnClickListener {
    final SelectTimeMenuActivity activity;

    SelectTimeClickListener(SelectTimeMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.exitMenu();
    }
}

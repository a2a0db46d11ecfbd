/*
 * Click listener that closes the sliding menu through closeMenu, the same call the item listeners
 * make after handling a selection.
 */
package com.quavalia.bydfans.dicar.activity;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final DiCarSlidingMenuActivity activity;

    CloseClickListener(DiCarSlidingMenuActivity diCarSlidingMenuActivity) {
        activity = diCarSlidingMenuActivity;
    }

    @Override
    public void onClick(View paramView) {
        activity.closeMenu();
    }
}

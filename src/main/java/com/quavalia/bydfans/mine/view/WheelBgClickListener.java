/*
 * Dismisses the owning WheelPopupWindow when its background layout is tapped, without reporting a
 * page.
 */
package com.quavalia.bydfans.mine.view;

import android.view.View;

class WheelBgClickListener implements View.OnClickListener {
    final WheelPopupWindow owner;
    WheelBgClickListener(WheelPopupWindow wheelPopupWindow) {
        this.owner = wheelPopupWindow;
    }
    @Override
    public void onClick(View v) {
        owner.dismiss();
    }
}

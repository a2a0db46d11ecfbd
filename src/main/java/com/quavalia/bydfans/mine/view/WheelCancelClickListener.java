/*
 * Dismisses the owning WheelPopupWindow from its cancel button. Unlike the OK button, it passes no
 * page to the listener.
 */
package com.quavalia.bydfans.mine.view;

import android.view.View;

class WheelCancelClickListener implements View.OnClickListener {
    final WheelPopupWindow owner;
    WheelCancelClickListener(com.quavalia.bydfans.mine.view.WheelPopupWindow wheelPopupWindow) {
        this.owner = wheelPopupWindow;
    }
    @Override
    public void onClick(View v) {
        owner.dismiss();
    }
}

/*
 * Confirms the wheel pick by passing the wheel's current 0-based item to the popup's page
 * listener, if one is set. It then dismisses the popup either way.
 */
package com.quavalia.bydfans.mine.view;

import android.view.View;

class WheelOkClickListener implements View.OnClickListener {
    final WheelPopupWindow owner;

    WheelOkClickListener(WheelPopupWindow wheelPopupWindow) {
        this.owner = wheelPopupWindow;
    }

    @Override
    public void onClick(View v) {
        if (owner.pageSelectedListener != null) {
            owner.pageSelectedListener.onPageSelected(owner.wheelView.getCurrentItem());
        }
        owner.dismiss();
    }
}

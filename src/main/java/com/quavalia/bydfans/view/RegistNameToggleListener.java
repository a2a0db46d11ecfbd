/*
 * Click listener that flips RegistView's personalCheckBox on each click; setChecked also notifies
 * any checked-change listener on the box.
 */
package com.quavalia.bydfans.view;

import android.view.View;

class RegistNameToggleListener implements View.OnClickListener {

    final RegistView registView;

    RegistNameToggleListener(RegistView registview) {
        registView = registview;
    }

    @Override
    public void onClick(View view) {
        if (registView.personalCheckBox.isChecked())
            registView.personalCheckBox.setChecked(false);
        else
            registView.personalCheckBox.setChecked(true);
    }
}

/*
 * Click listener that flips RegistView's loginCheckBox on each click; RegistButtonClickListener
 * requires this box to be checked before it calls requestRegist.
 */
package com.quavalia.bydfans.view;

import android.view.View;

class RegistProtocolToggleListener implements View.OnClickListener {

    final RegistView registView;

    RegistProtocolToggleListener(RegistView registview) {
        registView = registview;
    }

    @Override
    public void onClick(View view) {
        if (registView.loginCheckBox.isChecked())
            registView.loginCheckBox.setChecked(false);
        else
            registView.loginCheckBox.setChecked(true);
    }
}

package com.quavalia.bydfans.view;

import android.view.View;

class RegistNameToggleListener implements View.OnClickListener {

    final RegistView registView;

    RegistNameToggleListener(RegistView registview) {
        registView = registview;
    }

    @Override
    public void onClick(View view) {
        if (registView.userNameCheckBox.isChecked())
            registView.userNameCheckBox.setChecked(false);
        else
            registView.userNameCheckBox.setChecked(true);
    }
}

package com.quavalia.bydfans.view;

import android.text.TextUtils;
import android.widget.CompoundButton;

class RegistUsernameCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final RegistView registView;

    RegistUsernameCheckedListener(RegistView registview) {
        registView = registview;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean isChecked) {
        if (isChecked) {
            registView.personalView.setVisibility(0);
            if (registView.suggestView.getVisibility() == 0)
                registView.loginButton.setEnabled(false);
            else
                registView.loginButton.setEnabled(true);
            if (!TextUtils.isEmpty(registView.getEditUserName()) && registView.getIsEditName()) {
                registView.setEditName(false);
                registView.updateSuggest(registView.getEditUserName());
            }
        } else {
            registView.personalView.setVisibility(8);
            registView.loginButton.setEnabled(true);
        }
    }
}

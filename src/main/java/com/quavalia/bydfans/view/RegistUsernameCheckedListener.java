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
            registView.userNameLayout.setVisibility(0);
            if (registView.suggestLayout.getVisibility() == 0)
                registView.submitButton.setEnabled(false);
            else
                registView.submitButton.setEnabled(true);
            if (!TextUtils.isEmpty(registView.getEditUserName()) && registView.getIsEditName()) {
                registView.setEditName(false);
                registView.updateSuggest(registView.getEditUserName());
            }
        } else {
            registView.userNameLayout.setVisibility(8);
            registView.submitButton.setEnabled(true);
        }
    }
}

/*
 * Shows or hides RegistView's personalView as the checkbox changes. When checked, the register
 * button is enabled only if the suggestion view is not visible. A pending edited name is then sent
 * for checking through updateSuggest. When unchecked, the button is enabled unconditionally.
 */
package com.quavalia.bydfans.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

class RegistUsernameCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final RegistView registView;

    RegistUsernameCheckedListener(RegistView registview) {
        registView = registview;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean isChecked) {
        if (isChecked) {
            registView.personalView.setVisibility(View.VISIBLE);
            // 0 is View.VISIBLE, so a suggestion that is still on screen keeps the button
            // disabled.
            if (registView.suggestView.getVisibility() == 0)
                registView.loginButton.setEnabled(false);
            else
                registView.loginButton.setEnabled(true);
            if (!TextUtils.isEmpty(registView.getEditUserName()) && registView.getIsEditName()) {
                // The edit flag is cleared before updateSuggest, so the same edit is sent for
                // checking only once.
                registView.setEditName(false);
                registView.updateSuggest(registView.getEditUserName());
            }
        } else {
            registView.personalView.setVisibility(View.GONE);
            registView.loginButton.setEnabled(true);
        }
    }
}

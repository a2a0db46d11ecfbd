/*
 * Click listener that accepts the suggested user name. It first hides the suggestion. If the
 * suggestion differs from the name field, it sets the edit flag, enables the register button and
 * copies the suggestion into the field.
 */
package com.quavalia.bydfans.view;

import android.view.View;

class RegistUsernameResetListener implements View.OnClickListener {

    final RegistView registView;

    RegistUsernameResetListener(RegistView registview) {
        registView = registview;
    }

    @Override
    public void onClick(View view) {
        registView.suggestView.setVisibility(View.GONE);
        if (!registView.suggestName.getText().toString().equals(registView.nameEdit.getText().toString())) {
            registView.setEditName(true);
            registView.loginButton.setEnabled(true);
            registView.nameEdit.setText(registView.suggestName.getText().toString());
        }
    }
}

package com.quavalia.bydfans.view;

import android.view.View;

class RegistUsernameResetListener implements View.OnClickListener {

    final RegistView registView;

    RegistUsernameResetListener(RegistView registview) {
        registView = registview;
    }

    @Override
    public void onClick(View view) {
        registView.suggestLayout.setVisibility(8);
        if (!registView.suggestedUserNameText.getText().toString().equals(registView.userNameEdit.getText().toString())) {
            registView.setEditName(true);
            registView.submitButton.setEnabled(true);
            registView.userNameEdit.setText(registView.suggestedUserNameText.getText().toString());
        }
    }
}

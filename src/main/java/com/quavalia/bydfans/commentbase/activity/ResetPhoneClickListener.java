/*
 * Applies the suggested name to the username field on the registration screen. The suggestion
 * panel is hidden on every click.
 */
package com.quavalia.bydfans.commentbase.activity;

import android.view.View;

class ResetPhoneClickListener implements View.OnClickListener {

    final RegistActivity activity;

    ResetPhoneClickListener(RegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.suggestLayout.setVisibility(View.GONE);

        // The name is copied only when it differs from the current input. In that case the
        // suggestion is also marked as shown and login is re-enabled.
        if (!activity.suggestNameView.getText().toString().equals(activity.usernameEdit.getText().toString())) {
            activity.setSuggestShown(true);
            activity.loginButton.setEnabled(true);
            activity.usernameEdit.setText(activity.suggestNameView.getText().toString());
        }
    }
}

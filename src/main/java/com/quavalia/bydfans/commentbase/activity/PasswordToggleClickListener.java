/*
 * Flips the personal checkbox on the registration screen with each click. The click target
 * therefore acts like a tap on the box itself.
 */
package com.quavalia.bydfans.commentbase.activity;

import android.view.View;

class PasswordToggleClickListener implements View.OnClickListener {

    final RegistActivity activity;

    PasswordToggleClickListener(RegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.personalCheckBox.isChecked()) {
            activity.personalCheckBox.setChecked(false);
        } else {
            activity.personalCheckBox.setChecked(true);
        }
    }
}

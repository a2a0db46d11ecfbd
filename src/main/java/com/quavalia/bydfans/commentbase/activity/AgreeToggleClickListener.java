/*
 * Flips the agreement checkbox on the registration screen with each click. A click on the view
 * this is attached to therefore behaves like a tap on the box itself.
 */
package com.quavalia.bydfans.commentbase.activity;

import android.view.View;

class AgreeToggleClickListener implements View.OnClickListener {

    final RegistActivity activity;

    AgreeToggleClickListener(RegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.agreeCheckBox.isChecked()) {
            activity.agreeCheckBox.setChecked(false);
        } else {
            activity.agreeCheckBox.setChecked(true);
        }
    }
}

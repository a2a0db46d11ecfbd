/*
 * Shows or hides the personal layout on the registration screen as its checkbox changes, and sets
 * whether login is enabled.
 */
package com.quavalia.bydfans.commentbase.activity;

import android.view.View;
import android.widget.CompoundButton;

class ShowHideOnCheckListener implements CompoundButton.OnCheckedChangeListener {

    final RegistActivity activity;

    ShowHideOnCheckListener(RegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.personalLayout.setVisibility(View.VISIBLE);
            // While the box is checked, a visible suggestion panel keeps login disabled.
            // ResetPhoneClickListener hides that panel and re-enables login.
            if (activity.suggestLayout.getVisibility() == View.VISIBLE) {
                // login button disabled
                activity.loginButton.setEnabled(false);
            } else {
                // login button enabled
                activity.loginButton.setEnabled(true);
            }
        } else {
            // Unchecking always enables login, whatever the suggestion panel shows.
            activity.personalLayout.setVisibility(View.GONE);
            activity.loginButton.setEnabled(true);
        }
    }
}

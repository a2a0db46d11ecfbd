/*
 * Clicking the attached view opens the disclaimer screen from the registration page, without
 * waiting for a result.
 */
package com.quavalia.bydfans.commentbase.activity;

import android.view.View;

import com.quavalia.bydfans.util.ActivityNavigator;

class RegistDisclaimerClickListener implements View.OnClickListener {
    final RegistActivity activity;

    RegistDisclaimerClickListener(RegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityNavigator.startActivity(activity, DisclaimersActivity.class);
    }
}

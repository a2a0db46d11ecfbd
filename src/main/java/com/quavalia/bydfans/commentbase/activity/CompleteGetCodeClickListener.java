/*
 * Click handler on the phone-completion screen that passes every click straight to the activity's
 * validateAndSubmit, whatever view was clicked.
 */
package com.quavalia.bydfans.commentbase.activity;

import android.view.View;

class CompleteGetCodeClickListener implements View.OnClickListener {

    final CompletePhoneActivity activity;

    CompleteGetCodeClickListener(CompletePhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.validateAndSubmit();
    }
}

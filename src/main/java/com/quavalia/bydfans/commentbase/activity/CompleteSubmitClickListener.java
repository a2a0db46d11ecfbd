/*
 * Click handler on the phone-completion screen that asks the activity to load a new picture
 * captcha, whatever view was clicked.
 */
package com.quavalia.bydfans.commentbase.activity;

import android.view.View;

class CompleteSubmitClickListener implements View.OnClickListener {

    final CompletePhoneActivity activity;

    CompleteSubmitClickListener(CompletePhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadPictureCode();
    }
}

/*
 * Clears the reply composer's location text and hides its location row, so the reply no longer
 * shows a chosen place.
 */
package com.quavalia.bydfans.dicar.activity;

import android.view.View;

/**
 * Clears the current location selection from the reply composer.
 */
class ClearInputClickListener implements View.OnClickListener {

    final NewsSendReplyActivity activity;

    ClearInputClickListener(NewsSendReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.locationText.setText("");
        activity.locationLayout.setVisibility(View.GONE);
    }
}

/*
 * Hides the keyboard and opens the location map screen for a result, so the chosen location comes
 * back to the reply activity under request code 8.
 */
package com.quavalia.bydfans.dicar.activity;

import android.view.View;

import com.quavalia.bydfans.util.ActivityNavigator;

/**
 * Opens location selection for the current reply composer.
 */
class LocationClickListener implements View.OnClickListener {

    final NewsSendReplyActivity activity;

    LocationClickListener(NewsSendReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.toggleKeyboard(false);
        ActivityNavigator.startActivityForResult(activity, BBSMyLocationMapActvity.class, 8);
    }
}

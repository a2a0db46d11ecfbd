/*
 * Click handler for the roster row of MinePrivacySetActivity; it uses that activity as the context
 * to start RostersActivity.
 */
package com.quavalia.bydfans.mine.activity.setting;

import android.view.View;

import com.quavalia.bydfans.util.ActivityNavigator;

class PrivacyRosterClickListener implements View.OnClickListener {
    final MinePrivacySetActivity activity;

    PrivacyRosterClickListener(MinePrivacySetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ActivityNavigator.startActivity(activity, RostersActivity.class);
    }
}

/*
 * Opens the apply-record screen in role 0 when tapped.
 */
package com.quavalia.bydfans.home.functions.onlive.activity;

import android.view.View;

import com.quavalia.bydfans.util.ActivityNavigator;

class ChoiceLeaderRecordClickListener implements View.OnClickListener {
    final LiveChoiceLeaderActivity activity;

    ChoiceLeaderRecordClickListener(LiveChoiceLeaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // role is static, so it is set before the launch for the record screen to read when it
        // starts.
        LiveApplyRecordActivity.role = 0;
        ActivityNavigator.startActivity(activity, LiveApplyRecordActivity.class);
    }
}

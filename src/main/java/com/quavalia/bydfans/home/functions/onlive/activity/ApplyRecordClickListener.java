/*
 * Click handler on LiverMainActivity that hides the unread-message badge, sets the apply-record
 * screen's static role to 1, and then opens that screen.
 */
package com.quavalia.bydfans.home.functions.onlive.activity;

import android.view.View;

import com.quavalia.bydfans.util.ActivityNavigator;

class ApplyRecordClickListener implements View.OnClickListener {
    final LiverMainActivity activity;

    ApplyRecordClickListener(LiverMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.messageCountText.setVisibility(View.GONE);
        // role is a static field on LiveApplyRecordActivity, so it is set before the start call.
        LiveApplyRecordActivity.role = 1;
        ActivityNavigator.startActivity(activity, LiveApplyRecordActivity.class);
    }
}

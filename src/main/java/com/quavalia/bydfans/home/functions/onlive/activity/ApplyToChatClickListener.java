/*
 * Routes a tap straight to the activity's submitApply; the listener keeps no state beyond the
 * activity reference.
 */
package com.quavalia.bydfans.home.functions.onlive.activity;

import android.view.View;

class ApplyToChatClickListener implements View.OnClickListener {
    final LiveApplyToChatActivity activity;

    ApplyToChatClickListener(LiveApplyToChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View paramView) {
        activity.submitApply();
    }
}

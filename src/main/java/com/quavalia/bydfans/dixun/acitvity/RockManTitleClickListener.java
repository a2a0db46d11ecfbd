/*
 * Title-bar click handler that asks the activity to show its clear dialog, passing the activity as
 * the context.
 */
package com.quavalia.bydfans.dixun.acitvity;

import android.view.View;

class RockManTitleClickListener implements View.OnClickListener {

    final RockManActivity activity;

    RockManTitleClickListener(RockManActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showClearDialog(activity);
    }
}

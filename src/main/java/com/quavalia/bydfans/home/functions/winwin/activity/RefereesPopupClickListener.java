/*
 * Shows the activity's ruleView popup centred over contentLayout, with no x or y offset, whenever
 * the bound view is clicked.
 */
package com.quavalia.bydfans.home.functions.winwin.activity;

import android.view.Gravity;
import android.view.View;

class RefereesPopupClickListener implements View.OnClickListener {

    final RefereesActivity activity;

    RefereesPopupClickListener(RefereesActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.ruleView.showAtLocation(activity.contentLayout, Gravity.CENTER, 0, 0);
    }
}

/*
 * Reloads the apply records from scratch when the retry view is tapped, but only while its tag is
 * 1, the value set after a failed load.
 */
package com.quavalia.bydfans.home.functions.onlive.activity;

import android.view.View;

class ApplyRecordRetryListener implements View.OnClickListener {
    final LiveApplyRecordActivity activity;

    ApplyRecordRetryListener(LiveApplyRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (((Integer) this.activity.retryView.getTag()).intValue() == 1) {
            this.activity.loadRecords(1);
        }

    }
}

/*
 * Holds the apply-record activity it listens for as a click listener; that activity is fixed at
 * construction and never reassigned.
 */
package com.quavalia.bydfans.home.functions.onlive.activity;

import android.view.View;

class ApplyRecordFooterClickListener implements View.OnClickListener {
    final LiveApplyRecordActivity activity;

    ApplyRecordFooterClickListener(LiveApplyRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    }
}

/*
 * Loads the next page of apply records when the list comes to rest with its last row on screen.
 */
package com.quavalia.bydfans.home.functions.onlive.activity;

import android.view.View;
import android.widget.AbsListView;

import com.quavalia.bydfans.R;

class ApplyRecordScrollListener implements AbsListView.OnScrollListener {
    final LiveApplyRecordActivity activity;

    ApplyRecordScrollListener(LiveApplyRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // All four must hold: last row visible, no load in progress, scroll state 0 (idle), and
        // the server total above the loaded count; e.g. 20 loaded of 25 triggers a load, 25 of 25
        // does not.
        if (absListView.getLastVisiblePosition() + 1 == absListView.getCount() && !this.activity.loading && scrollState == 0 && this.activity.offset > this.activity.recordList.size()) {
            this.activity.footerView.setVisibility(View.VISIBLE);
            this.activity.footerText.setText(R.string.pull_to_refresh_refreshing_label);
            this.activity.footerProgress.setVisibility(View.VISIBLE);
            // page is bumped before loadRecords(0) because ApplyRecordRequest reads it when
            // sending; type 0 appends rather than clears.
            this.activity.page++;
            this.activity.loadRecords(0);
        }

    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}

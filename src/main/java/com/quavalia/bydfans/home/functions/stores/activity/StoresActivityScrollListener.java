/*
 * Scroll listener that loads the next page of stores for StoresActivity when scrolling stops at
 * the end of the list.
 */
package com.quavalia.bydfans.home.functions.stores.activity;

import android.view.View;
import android.widget.AbsListView;

import com.quavalia.bydfans.R;

class StoresActivityScrollListener implements AbsListView.OnScrollListener {
    final StoresActivity activity;

    StoresActivityScrollListener(StoresActivity act) {
        this.activity = act;
    }

    @Override
    public void onScrollStateChanged(AbsListView listView, int scrollState) {
        // Requires the last row to be visible, no load running, scroll state 0 (idle) and noMore
        // false; the request uses the activity's current page as a non-refresh load.
        if (listView.getLastVisiblePosition() + 1 == listView.getCount() && !this.activity.loading && scrollState == 0 && !this.activity.noMore) {
            this.activity.footerProgress.setVisibility(View.VISIBLE);
            this.activity.footerText.setText(R.string.pull_to_refresh_refreshing_label);
            this.activity.loadStores(this.activity.page, false);
        }
    }

    @Override
    public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}

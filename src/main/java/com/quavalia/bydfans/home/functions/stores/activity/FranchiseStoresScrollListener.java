/*
 * Scroll listener that loads the next store page when the list comes to rest at its end.
 */
package com.quavalia.bydfans.home.functions.stores.activity;

import android.view.View;
import android.widget.AbsListView;

import com.quavalia.bydfans.R;

class FranchiseStoresScrollListener implements AbsListView.OnScrollListener {
    final FranchiseStoresActivity activity;

    FranchiseStoresScrollListener(FranchiseStoresActivity act) {
        this.activity = act;
    }

    @Override
    public void onScrollStateChanged(AbsListView listView, int scrollState) {
        // All four must hold: the last row is visible, no load is running, the scroll state is 0
        // (AbsListView.SCROLL_STATE_IDLE) and noMore is false, so a fling past the end triggers
        // one load once the list stops.
        if (listView.getLastVisiblePosition() + 1 == listView.getCount() && !this.activity.isLoading && scrollState == 0 && !this.activity.noMore) {
            this.activity.storesListView.setVisibility(View.VISIBLE);
            this.activity.footerProgress.setVisibility(View.VISIBLE);
            this.activity.footerText.setText(R.string.pull_to_refresh_refreshing_label);
            this.activity.loadStorePage(this.activity.carType, this.activity.page, false);
        }
    }

    @Override
    public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}

/*
 * Hides the shared retry view and calls refresh() on the list that setListType shows for the
 * current type: collectListView for type 2, and recentlyList otherwise.
 */
package com.quavalia.bydfans.mine.view;

import android.view.View;

class RecentlyRetryClickListener implements View.OnClickListener {
    final MineRecentlyView outer;

    RecentlyRetryClickListener(MineRecentlyView mineRecentlyView) {
        this.outer = mineRecentlyView;
    }

    @Override
    public void onClick(View view) {
        this.outer.retryView.setVisibility(View.GONE);
        if (this.outer.listType == 2) {
            this.outer.collectListView.refresh();
        } else {
            this.outer.recentlyList.refresh();
        }
    }
}

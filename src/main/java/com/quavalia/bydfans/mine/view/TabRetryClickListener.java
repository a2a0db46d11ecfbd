/*
 * Hides MineTabListView's retry view and refreshes the active list. viewType 1 refreshes listView,
 * and any other value, including 0, refreshes lookListView.
 */
package com.quavalia.bydfans.mine.view;

import android.view.View;

class TabRetryClickListener implements View.OnClickListener {
    final MineTabListView owner;
    TabRetryClickListener(MineTabListView mineTabListView) {
        this.owner = mineTabListView;
    }
    @Override
    public void onClick(View v) {
        owner.retryView.setVisibility(View.GONE);
        if (owner.viewType == 1) {
            owner.listView.refresh();
        } else {
            owner.lookListView.refresh();
        }
    }
}

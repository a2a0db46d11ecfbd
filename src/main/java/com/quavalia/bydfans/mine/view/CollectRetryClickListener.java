/*
 * Hides the retry view and starts the list refreshing again when the retry view is tapped.
 */
package com.quavalia.bydfans.mine.view;

import android.view.View;

class CollectRetryClickListener implements View.OnClickListener {
    final MineCollectView collectView;

    CollectRetryClickListener(MineCollectView collectView) {
        this.collectView = collectView;
    }

    @Override
    public void onClick(View view) {
        collectView.retryView.setVisibility(View.GONE);
        collectView.listView.refresh();
    }
}

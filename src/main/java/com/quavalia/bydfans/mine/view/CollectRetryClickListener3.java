package com.quavalia.bydfans.mine.view;

import android.view.View;

class CollectRetryClickListener3 implements View.OnClickListener {
    final MineCollectView3 owner;
    CollectRetryClickListener3(MineCollectView3 mineCollectView3) {
        this.owner = mineCollectView3;
    }
    @Override
    public void onClick(View v) {
        // Hide the retry prompt before refreshing. onFail shows it again if the list is still
        // empty.
        owner.retryView.setVisibility(View.GONE);
        owner.refreshListView.refresh();
    }
}

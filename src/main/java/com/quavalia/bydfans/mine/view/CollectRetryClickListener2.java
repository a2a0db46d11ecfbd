package com.quavalia.bydfans.mine.view;

import android.view.View;

class CollectRetryClickListener2 implements View.OnClickListener {
    final MineCollectView2 outer;

    CollectRetryClickListener2(MineCollectView2 mineCollectView2) {
        this.outer = mineCollectView2;
    }

    @Override
    public void onClick(View view) {
        // Hides the retry view and restarts the list's refresh.
        this.outer.retryView.setVisibility(8);
        this.outer.listView.refresh();
    }
}

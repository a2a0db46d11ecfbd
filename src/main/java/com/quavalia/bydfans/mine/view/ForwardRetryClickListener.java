/*
 * Hides the retry view and calls the list's refresh() so the list loads again.
 */
package com.quavalia.bydfans.mine.view;

import android.view.View;

class ForwardRetryClickListener implements View.OnClickListener {
    final MineForwardView outer;

    ForwardRetryClickListener(MineForwardView mineForwardView) {
        this.outer = mineForwardView;
    }

    @Override
    public void onClick(View view) {
        this.outer.retryView.setVisibility(View.GONE);
        this.outer.listView.refresh();
    }
}

/*
 * On a retry tap, hides MineCollectQaView's retry view and starts a list refresh. A failed load
 * can show the retry view again.
 */
package com.quavalia.bydfans.mine.view;

import android.view.View;

class QaCollectRetryClickListener implements View.OnClickListener {
    final MineCollectQaView owner;
    QaCollectRetryClickListener(MineCollectQaView mineCollectQaView) {
        this.owner = mineCollectQaView;
    }
    @Override
    public void onClick(View v) {
        owner.retryView.setVisibility(View.GONE);
        owner.refreshListView.refresh();
    }
}

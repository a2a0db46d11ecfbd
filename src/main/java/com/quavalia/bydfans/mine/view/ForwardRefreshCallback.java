/*
 * Refreshes the owning request's list view when the adapter signals that its work is done.
 */
package com.quavalia.bydfans.mine.view;

import com.quavalia.bydfans.mine.listener.VoidCallback;

class ForwardRefreshCallback implements VoidCallback {
    final ForwardListRequest owner;

    ForwardRefreshCallback(ForwardListRequest owner) {
        this.owner = owner;
    }

    @Override
    public void onDone() {
        owner.collectView.listView.refresh();
    }
}

/*
 * Called by CollectVersionAdapter after an item is cleared. It reloads MineTabListView's current
 * page in place without scrolling, so RecentRequestTask can step back if that page emptied.
 */
package com.quavalia.bydfans.mine.view;

import com.quavalia.bydfans.mine.listener.VoidCallback;

class TabClearCallback implements VoidCallback {

    final MineTabListView owner;
    TabClearCallback(MineTabListView mineTabListView) {
        this.owner = mineTabListView;
    }
    @Override
    public void onDone() {
        owner.loadLookPage(owner.currentPage, true, false);
    }
}

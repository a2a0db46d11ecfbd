/*
 * Receives the id of a cleared favorite from QaListAdapter and updates MineCollectQaView. When
 * pageInfo's label count is 20 or less, it drops the matching row locally; otherwise it reloads
 * the current page in place without scrolling.
 */
package com.quavalia.bydfans.mine.view;

import com.quavalia.bydfans.mine.listener.StringCallback;

class CollectClearCallback implements StringCallback {

    final MineCollectQaView owner;
    CollectClearCallback(MineCollectQaView mineCollectQaView) {
        this.owner = mineCollectQaView;
    }
    @Override
    public void onValue(String itemId) {
        // pageInfo must be non-null and its label numeric, or this line throws. Only the first row
        // whose id matches is removed.
        if (Integer.valueOf(owner.pageInfo.getLabel()) <= 20) {
            for (int i = 0; i < owner.collectItems.size(); i++) {
                if (owner.collectItems.get(i).getId().equals(itemId)) {
                    owner.collectItems.remove(i);
                    owner.collectAdapter.notifyDataSetChanged();
                    break;
                }
            }
        } else {
            owner.loadPage(owner.currentPage, true, false);
        }
    }
}

/*
 * Click handler for one row's remove button; it holds the row index fixed at the moment the row
 * was bound.
 */
package com.quavalia.bydfans.dicar.adapter;

import android.view.View;

class RemoveClickListener implements View.OnClickListener {
    final MineCollectAdapter adapter;
    final int itemPosition;

    RemoveClickListener(MineCollectAdapter mineCollectAdapter, int itemPosition) {
        this.adapter = mineCollectAdapter;
        this.itemPosition = itemPosition;
    }

    @Override
    public void onClick(View v) {
        // remember the clicked row so the callback removes that item
        this.adapter.position = this.itemPosition;
        // The item's summary field is what gets sent as the collect id.
        this.adapter.cancelCollect(this.adapter.items.get(this.adapter.position).getSummary());
    }
}

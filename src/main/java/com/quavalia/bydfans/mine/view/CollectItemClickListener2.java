package com.quavalia.bydfans.mine.view;

import android.view.View;
import android.widget.AdapterView;

/**
 * Registered on the hidden collectListView, and clicks are ignored.
 */
class CollectItemClickListener2 implements AdapterView.OnItemClickListener {
    final MineCollectView3 owner;
    CollectItemClickListener2(MineCollectView3 mineCollectView3) {
        this.owner = mineCollectView3;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}

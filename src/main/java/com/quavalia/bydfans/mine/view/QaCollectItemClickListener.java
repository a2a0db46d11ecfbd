/*
 * Handles item clicks with an empty body. It keeps the MineCollectQaView it is given in owner, but
 * never reads it, so a tap changes no state.
 */
package com.quavalia.bydfans.mine.view;

import android.view.View;
import android.widget.AdapterView;

/**
 * Registered on the hidden collectListView, and clicks are ignored.
 */
class QaCollectItemClickListener implements AdapterView.OnItemClickListener {
    final MineCollectQaView owner;
    QaCollectItemClickListener(MineCollectQaView mineCollectQaView) {
        this.owner = mineCollectQaView;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}

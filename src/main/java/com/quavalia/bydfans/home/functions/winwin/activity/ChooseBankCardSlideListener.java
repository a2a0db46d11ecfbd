/*
 * Supplies drag-scroll speeds for the bank card list from the drag position mapIndex.
 */
package com.quavalia.bydfans.home.functions.winwin.activity;

import com.quavalia.bydfans.view.dslv.DragSortListView;

class ChooseBankCardSlideListener implements DragSortListView.DragScrollProfile {

    final ChooseBankCardActivity activity;

    ChooseBankCardSlideListener(ChooseBankCardActivity a) {
        activity = a;
    }

    @Override
    public float getSpeed(float mapIndex, long millis) {
        if (mapIndex > 0.8f) {
            // Dividing by 0.001f multiplies by 1000, so 4 cards give 4000; at 0.5 the other branch
            // gives 5.
            return activity.bankAdapter.getCount() / 0.001f;
        } else {
            return 10.0f * mapIndex;
        }
    }
}

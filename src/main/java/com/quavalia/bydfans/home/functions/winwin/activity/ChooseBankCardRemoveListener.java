/*
 * Removes the card at the given list position from the adapter when the drag-sort list reports a
 * removal.
 */
package com.quavalia.bydfans.home.functions.winwin.activity;

import com.quavalia.bydfans.view.dslv.DragSortListView;

class ChooseBankCardRemoveListener implements DragSortListView.RemoveListener {

    final ChooseBankCardActivity activity;

    ChooseBankCardRemoveListener(ChooseBankCardActivity a) {
        activity = a;
    }

    @Override
    public void remove(int which) {
        activity.bankAdapter.removeCard(which);
    }
}

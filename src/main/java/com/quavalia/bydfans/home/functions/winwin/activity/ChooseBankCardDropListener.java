/*
 * Moves a bank card within the adapter after a drag ends, reading the card at from before removing
 * it and then adding it at to.
 */
package com.quavalia.bydfans.home.functions.winwin.activity;

import com.quavalia.bydfans.home.functions.winwin.bean.BankCardBean;
import com.quavalia.bydfans.view.dslv.DragSortListView;

class ChooseBankCardDropListener implements DragSortListView.DropListener {

    final ChooseBankCardActivity activity;

    ChooseBankCardDropListener(ChooseBankCardActivity a) {
        activity = a;
    }

    @Override
    public void drop(int from, int to) {
        BankCardBean item = activity.bankAdapter.getBankCard(from);
        // 更新界面
        activity.bankAdapter.notifyDataSetChanged();
        // The to index is applied to the list as it stands after the removal.
        activity.bankAdapter.removeCard(from);
        activity.bankAdapter.addCard(item, to);

    }
}

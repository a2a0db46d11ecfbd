/*
 * Long-pressing a row's front view expands that row's delete controls through expandItem.
 */
package com.quavalia.bydfans.mine.adapter;

import android.view.View;

import com.quavalia.bydfans.commentbase.base.ViewHolder;
import com.quavalia.bydfans.dicar.model.DiCarQABean;

class QaItemLongClickListener implements View.OnLongClickListener {
    final QaListAdapter adapter;
    final ViewHolder holder;
    final DiCarQABean bean;

    QaItemLongClickListener(QaListAdapter adapter, ViewHolder holder, DiCarQABean bean) {
        this.adapter = adapter;
        this.holder = holder;
        this.bean = bean;
    }

    @Override
    public boolean onLongClick(View v) {
        adapter.expandItem(holder,bean);
        // Returning false leaves the press unconsumed, so any follow-up click lands in
        // resetExpanded, which keeps this row open because its position equals expandedPosition.
        return false;
    }
}

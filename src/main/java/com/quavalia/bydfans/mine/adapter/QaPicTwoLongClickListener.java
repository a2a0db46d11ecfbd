/*
 * Long-pressing the second picture slot expands the row's delete controls through expandItem, as a
 * long press on the front view does.
 */
package com.quavalia.bydfans.mine.adapter;

import android.view.View;

import com.quavalia.bydfans.commentbase.base.ViewHolder;
import com.quavalia.bydfans.dicar.model.DiCarQABean;

class QaPicTwoLongClickListener implements View.OnLongClickListener {
    final QaListAdapter adapter;
    final ViewHolder holder;
    final DiCarQABean bean;

    QaPicTwoLongClickListener(QaListAdapter adapter, ViewHolder holder, DiCarQABean bean) {
        this.adapter = adapter;
        this.holder = holder;
        this.bean = bean;
    }

    @Override
    public boolean onLongClick(View v) {
        adapter.expandItem(holder,bean);
        // Left unconsumed, so a follow-up click reaches QaPicTwoClickListener, which then calls
        // resetExpanded.
        return false;
    }
}

/*
 * A tap on the second picture slot opens the image browser on the row's second picture; if a row
 * is expanded, resetExpanded collapses it instead, unless it is this row.
 */
package com.quavalia.bydfans.mine.adapter;

import android.view.View;

import com.quavalia.bydfans.commentbase.base.ViewHolder;
import com.quavalia.bydfans.dicar.model.DiCarQABean;

class QaPicTwoClickListener implements View.OnClickListener {
    final QaListAdapter adapter;
    final DiCarQABean bean;
    final ViewHolder holder;

    QaPicTwoClickListener(QaListAdapter adapter, DiCarQABean bean, ViewHolder holder) {
        this.adapter = adapter;
        this.bean = bean;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (!adapter.expanded) {
            // With "a,b", index 1 opens on "b".
            adapter.openImageBrowser(1, bean.getPictures().split(","));
        } else {
            adapter.resetExpanded(holder);
        }
    }
}

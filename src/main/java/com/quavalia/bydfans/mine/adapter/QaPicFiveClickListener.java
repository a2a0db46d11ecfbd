/*
 * A tap on the fifth picture slot opens the image browser on the row's fifth picture; if a row is
 * expanded, resetExpanded collapses it instead, unless it is this row.
 */
package com.quavalia.bydfans.mine.adapter;

import android.view.View;

import com.quavalia.bydfans.commentbase.base.ViewHolder;
import com.quavalia.bydfans.dicar.model.DiCarQABean;

class QaPicFiveClickListener implements View.OnClickListener {
    final QaListAdapter adapter;
    final DiCarQABean bean;
    final ViewHolder holder;

    QaPicFiveClickListener(QaListAdapter adapter, DiCarQABean bean, ViewHolder holder) {
        this.adapter = adapter;
        this.bean = bean;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (!adapter.expanded) {
            // With "a,b,c,d,e", index 4 opens on "e".
            adapter.openImageBrowser(4, bean.getPictures().split(","));
        } else {
            adapter.resetExpanded(holder);
        }
    }
}

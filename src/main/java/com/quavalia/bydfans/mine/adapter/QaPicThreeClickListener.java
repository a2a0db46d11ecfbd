/*
 * A tap on the third picture slot opens the image browser on the row's third picture; if a row is
 * expanded, resetExpanded collapses it instead, unless it is this row.
 */
package com.quavalia.bydfans.mine.adapter;

import android.view.View;

import com.quavalia.bydfans.commentbase.base.ViewHolder;
import com.quavalia.bydfans.dicar.model.DiCarQABean;

class QaPicThreeClickListener implements View.OnClickListener {
    final QaListAdapter adapter;
    final DiCarQABean bean;
    final ViewHolder holder;

    QaPicThreeClickListener(QaListAdapter adapter, DiCarQABean bean, ViewHolder holder) {
        this.adapter = adapter;
        this.bean = bean;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (!adapter.expanded) {
            // With "a,b,c", index 2 opens on "c".
            adapter.openImageBrowser(2, bean.getPictures().split(","));
        } else {
            adapter.resetExpanded(holder);
        }
    }
}

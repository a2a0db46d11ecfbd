/*
 * A tap on the first picture slot opens the image browser on the row's first picture; if a row is
 * expanded, resetExpanded collapses it instead, unless it is this row.
 */
package com.quavalia.bydfans.mine.adapter;

import android.view.View;

import com.quavalia.bydfans.commentbase.base.ViewHolder;
import com.quavalia.bydfans.dicar.model.DiCarQABean;

class QaPicOneClickListener implements View.OnClickListener {
    final QaListAdapter adapter;
    final DiCarQABean bean;
    final ViewHolder holder;

    QaPicOneClickListener(QaListAdapter adapter, DiCarQABean bean, ViewHolder holder) {
        this.adapter = adapter;
        this.bean = bean;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Index 0 starts the browser on the first split URL, so "a,b" opens on "a".
        if (!adapter.expanded) {
            //打开大图浏览
            adapter.openImageBrowser(0, bean.getPictures().split(","));
        } else {
            adapter.resetExpanded(holder);
        }
    }
}

/*
 * Click handler for a record row's agree button: it holds the adapter and the row's bean, captured
 * at bind time, and forwards the click to adapter.agree.
 */
package com.quavalia.bydfans.home.functions.onlive.adapter;

import android.view.View;

import com.quavalia.bydfans.home.functions.onlive.bean.LiveRecordApplyBean;

class AgreeClickListener implements View.OnClickListener{
    final LiveRecordApplyAdapter adapter;
    final LiveRecordApplyBean bean;

    AgreeClickListener(LiveRecordApplyAdapter adapter, LiveRecordApplyBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        adapter.agree(bean);
    }
}

/*
 * Click handler on a chat portrait. It keeps its row's ReplyBean and asks QaChatAdapter to open
 * member info for that reply's author id.
 */
package com.quavalia.bydfans.dicar.adapter;

import android.view.View;

import com.quavalia.bydfans.dicar.model.ReplyBean;

/** 点击头像监听 */
class PortraitClickListener implements View.OnClickListener {

    final QaChatAdapter adapter;
    final ReplyBean item;

    PortraitClickListener(QaChatAdapter adapter, ReplyBean item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View itemPortrait) {
        adapter.openMemberInfo(item.getAuthorid());
    }
}

/*
 * Click handler that QaChatAdapter sets on every chat row. Each click sends one broadcast with a
 * fixed action string and no extras, using the adapter's shared context.
 */
package com.quavalia.bydfans.dicar.adapter;

import android.content.Intent;
import android.view.View;

/** 点击列表时通知恢复输入框显示 */
class ChatInitClickListener implements View.OnClickListener {

    final QaChatAdapter adapter;

    ChatInitClickListener(QaChatAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.context.sendBroadcast(new Intent("com.quavalia.bydfans.xmpp.adapter.Chat.init.input"));
    }
}

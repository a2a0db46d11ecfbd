/*
 * Each run reads ChatDataManager.getCurrentSession() at that moment, not when the runnable was
 * built, and passes it with code 101 to the activity's handler.
 */
package com.quavalia.bydfans.dicar.activity.question;

import com.quavalia.bydfans.util.ChatDataManager;
import com.quavalia.bydfans.util.MessageSender;

/**
 * 通过页面的 handler 发送消息 101，附带当前会话数据。
 */
class RefreshDelayRunnable implements Runnable {
    final QandAListActivity activity;

    RefreshDelayRunnable(QandAListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MessageSender.sendMessage(activity.handler, 101, ChatDataManager.getCurrentSession());
    }
}

/*
 * Reloads records for the current chat using activity.pageIndex unchanged as the page. It posts
 * them with code 3, arg1 1 and the record count, which ChatRecordHandler passes to showMessages.
 */
package com.quavalia.bydfans.xmpp.activity;

import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.util.ChatDataManager;
import com.quavalia.bydfans.util.MessageSender;
import com.quavalia.bydfans.xmpp.bean.ChatShowBean;

import java.util.ArrayList;

/**
 * 重新加载聊天记录。
 */
class LoadLatestRecordsTask implements Runnable {
    final ChatRecordActivity activity;

    LoadLatestRecordsTask(ChatRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // noMoreData is set before loading, so it is already true by the time the result reaches
        // the handler.
        activity.noMoreData = true;
        ArrayList<ChatShowBean> records = new ArrayList<ChatShowBean>();
        records = new ChatDataManager().loadMessages(TApplication.chatObject.getUserId(), activity.pageIndex);
        MessageSender.sendMessage(activity.handler, 3, 1, records.size(), records);
    }
}

/*
 * Removes the message with the given id through ChatDataManager, then broadcasts the ChatService
 * updateui action from the activity. Receivers are notified only after the deletion call has
 * returned.
 */
package com.quavalia.bydfans.xmpp.activity;

import android.content.Intent;

import com.quavalia.bydfans.util.ChatDataManager;

/**
 * 删除单条消息记录。
 */
class DeleteMessageTask implements Runnable {
    final ChatRecordActivity activity;
    final String messageId;

    DeleteMessageTask(ChatRecordActivity activity, String messageId) {
        this.activity = activity;
        this.messageId = messageId;
    }

    @Override
    public void run() {
        new ChatDataManager().deleteMessage(messageId);
        Intent intent = new Intent();
        intent.setAction("com.quavalia.bydfans.service.ChatService.updateui");
        activity.sendBroadcast(intent);
    }
}

/*
 * Deletes one stored chat message by id, then broadcasts the chat service's update-UI action so
 * screens listening for it can reload.
 */
package com.quavalia.bydfans.xmpp.activity;

import android.content.Intent;

import com.quavalia.bydfans.util.ChatDataManager;

class DeleteRecordRunnable implements Runnable {
    final GroupChatRecordActivity activity;
    final String messageId;

    DeleteRecordRunnable(GroupChatRecordActivity activity, String messageId) {
        this.activity = activity;
        this.messageId = messageId;
    }

    @Override
    public void run() {
        // The delete comes first, so the broadcast is sent only after the store call has returned.
        new ChatDataManager().deleteMessage(messageId);
        Intent intent = new Intent();
        intent.setAction("com.quavalia.bydfans.service.ChatService.updateui");
        activity.sendBroadcast(intent);
    }
}

/*
 * Runnable that deletes the chat record named by the string passed in, through a new
 * ChatDataManager. Unlike DeleteMessageTask, it sends no broadcast afterwards.
 */
package com.quavalia.bydfans.xmpp.activity;

import com.quavalia.bydfans.util.ChatDataManager;

class DeleteRecordTask implements Runnable {
    final ChatRecordActivity activity;
    final String record;

    DeleteRecordTask(ChatRecordActivity activity, String msg) {
        this.activity = activity;
        record = msg;
    }

    @Override
    public void run() {
        new ChatDataManager().deleteChatRecord(record);
    }
}

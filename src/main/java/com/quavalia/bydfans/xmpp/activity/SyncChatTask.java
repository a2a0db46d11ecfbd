/*
 * Marks sessionId read and clears its unread count through one ChatDataManager, refreshing the
 * stored session after each step and twice at the end, on whatever thread runs it.
 */
package com.quavalia.bydfans.xmpp.activity;

import com.quavalia.bydfans.util.ChatDataManager;

class SyncChatTask implements Runnable {

    final GroupChatActivity activity;
    final String sessionId;

    SyncChatTask(GroupChatActivity activity, String sessionId) {
        this.activity = activity;
        this.sessionId = sessionId;
    }

    @Override
    public void run() {
        ChatDataManager dataManager = new ChatDataManager();
        dataManager.markRead(this.sessionId);
        dataManager.refreshSession(this.sessionId);
        dataManager.clearUnread(this.sessionId);
        dataManager.refreshSession(this.sessionId);
        dataManager.refreshSession(this.sessionId);
    }
}

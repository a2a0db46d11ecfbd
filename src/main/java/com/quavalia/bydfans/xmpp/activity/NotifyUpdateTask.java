/*
 * Refreshes the stored session for sessionId and then broadcasts the ChatService updateui action.
 * The refresh comes first so that receivers read the updated session.
 */
package com.quavalia.bydfans.xmpp.activity;

import android.content.Intent;

import com.quavalia.bydfans.util.ChatDataManager;

class NotifyUpdateTask implements Runnable {

    final GroupChatActivity activity;
    final String sessionId;

    NotifyUpdateTask(GroupChatActivity activity, String sessionId) {
        this.activity = activity;
        this.sessionId = sessionId;
    }

    @Override
    public void run() {
        (new ChatDataManager()).refreshSession(this.sessionId);
        Intent intent = new Intent();
        intent.setAction("com.quavalia.bydfans.service.ChatService.updateui");
        this.activity.sendBroadcast(intent);
    }
}

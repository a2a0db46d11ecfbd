/*
 * A Runnable that saves content as the draft for sessionId through a new ChatDataManager, on
 * whatever thread runs it; nothing is reported back to the activity.
 */
package com.quavalia.bydfans.xmpp.activity;

import com.quavalia.bydfans.util.ChatDataManager;

class SaveDraftTask implements Runnable {

    final GroupChatActivity activity;
    final String sessionId;
    final String content;

    SaveDraftTask(GroupChatActivity activity, String sessionId, String content) {
        this.activity = activity;
        this.sessionId = sessionId;
        this.content = content;
    }

    @Override
    public void run() {
        (new ChatDataManager()).saveDraft(this.sessionId, this.content);
    }
}

/*
 * A Runnable that saves the notice text for sessionId through a new ChatDataManager, on whatever
 * thread runs it; nothing is reported back to the activity.
 */
package com.quavalia.bydfans.xmpp.activity;

import com.quavalia.bydfans.util.ChatDataManager;

class SaveNoticeTask implements Runnable {

    final GroupChatActivity activity;
    final String sessionId;
    final String notice;

    SaveNoticeTask(GroupChatActivity activity, String sessionId, String notice) {
        this.activity = activity;
        this.sessionId = sessionId;
        this.notice = notice;
    }

    @Override
    public void run() {
        (new ChatDataManager()).saveNotice(this.sessionId, this.notice);
    }
}

/*
 * Runs on the adapter's thread pool to clear a session's unread state. In the adapter's group mode
 * it calls ChatDataManager.clearUnread, otherwise markRead. Both are keyed by the bean's user
 * name, with a new manager for each run.
 */
package com.quavalia.bydfans.dixun.adapter;

import com.quavalia.bydfans.util.ChatDataManager;
import com.quavalia.bydfans.xmpp.bean.ContactBean;

class MarkReadRunnable implements Runnable{
    final ChatMessageAdapter adapter;
    final ContactBean message;

    MarkReadRunnable(final ChatMessageAdapter adapter, final ContactBean message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void run() {
        if(adapter.groupMode){//群
            new ChatDataManager().clearUnread(this.message.getUserName());
        } else {
            new ChatDataManager().markRead(this.message.getUserName());
        }
    }
}

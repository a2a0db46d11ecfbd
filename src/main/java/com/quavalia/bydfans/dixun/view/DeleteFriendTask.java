package com.quavalia.bydfans.dixun.view;

import com.quavalia.bydfans.util.ChatDataManager;
import com.quavalia.bydfans.util.MessageSender;

/** A friend was deleted: their messages and conversation go, then the list is read again. */
class DeleteFriendTask implements Runnable {
    final DiXunMessageContentView view;
    final String jid;

    DeleteFriendTask(DiXunMessageContentView view, String jid) {
        this.view = view;
        this.jid = jid;
    }

    @Override
    public void run() {
        ChatDataManager store = new ChatDataManager();
        store.deleteChatMessages(jid);
        store.deleteSession(jid);
        MessageSender.sendMessage(view.handler, 1, store.getChatList());
    }
}

package com.quavalia.bydfans.dixun.view;

import com.quavalia.bydfans.util.ChatDataManager;
import com.quavalia.bydfans.util.MessageSender;

/** A group was left or dismissed: its messages and conversation go, then the list is read again. */
class DeleteConversationTask implements Runnable {
    final DiXunMessageContentView view;
    final String groupId;

    DeleteConversationTask(DiXunMessageContentView view, String groupId) {
        this.view = view;
        this.groupId = groupId;
    }

    @Override
    public void run() {
        ChatDataManager store = new ChatDataManager();
        store.deleteGroupSession(groupId);
        store.deleteSession(groupId);
        MessageSender.sendMessage(view.handler, 1, store.getChatList());
    }
}

/*
 * Pool task queued by ChatMessageHandler.sendNotice that marks the id/chatId friend record with
 * friend status "3" and request status "1", the same pair FriendRequestTask writes after
 * accepting.
 */
package com.quavalia.bydfans.util;

class ContactNotifyTask implements Runnable {

    final String chatId;
    final String id;
    final ChatMessageHandler owner;

    ContactNotifyTask(ChatMessageHandler chatMessageHandler, String id, String chatId) {
        this.owner = chatMessageHandler;
        this.id = id;
        this.chatId = chatId;
    }

    @Override
    public void run() {
        ChatDataManager manager = new ChatDataManager();
        manager.updateFriendStatus(id, chatId, "3");
        manager.updateRequestStatus(id, chatId, "1");
    }
}

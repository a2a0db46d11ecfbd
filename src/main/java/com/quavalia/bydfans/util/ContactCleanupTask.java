/*
 * Pool task queued by ChatMessageHandler.sendReadReceipt that wipes one chat locally: its
 * messages, chat object, unread count and session, in that order, all through one ChatDataManager.
 */
package com.quavalia.bydfans.util;

class ContactCleanupTask implements Runnable {

    final String chatId;
    final ChatMessageHandler owner;

    ContactCleanupTask(ChatMessageHandler chatMessageHandler, String chatId) {
        this.owner = chatMessageHandler;
        this.chatId = chatId;
    }

    @Override
    public void run() {
        ChatDataManager manager = new ChatDataManager();
        manager.deleteChatMessages(chatId);
        manager.deleteChatObject(chatId);
        manager.clearUnread(chatId);
        manager.deleteSession(chatId);
    }
}

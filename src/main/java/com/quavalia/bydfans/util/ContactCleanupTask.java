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
        manager.deleteMessages(chatId);
        manager.deleteChatObject(chatId);
        manager.clearUnreadCount(chatId);
        manager.deleteRecentContact(chatId);
    }
}

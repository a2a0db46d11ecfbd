/*
 * Runnable that passes one user id to five ChatDataManager updates, for the chat, friend, request,
 * group and notice records, in that order, on one new manager.
 */
package com.quavalia.bydfans.util;

class ChatInfoUpdateTask implements Runnable {
    final ChatMessageHandler owner;
    final String userId;

    ChatInfoUpdateTask(ChatMessageHandler owner, String userId) {
        this.owner = owner;
        this.userId = userId;
    }

    @Override
    public void run() {
        ChatDataManager helper = new ChatDataManager();
        helper.updateChatUser(userId);
        helper.updateFriendUser(userId);
        helper.updateRequestUser(userId);
        helper.updateGroupUser(userId);
        helper.updateNoticeUser(userId);
    }
}

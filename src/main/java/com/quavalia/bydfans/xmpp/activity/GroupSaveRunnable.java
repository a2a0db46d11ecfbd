/*
 * Saves the owner's member data locally, passing the group id and groupInfo.getMembers(), which
 * MemberListCallback sets to the member count as a string.
 */
package com.quavalia.bydfans.xmpp.activity;

import com.quavalia.bydfans.util.ChatDataManager;

/**
 * 群成员信息保存任务
 */
class GroupSaveRunnable implements Runnable {
    final ChatGroupHandler handler;

    GroupSaveRunnable(ChatGroupHandler chatGroupHandler) {
        handler = chatGroupHandler;
    }

    @Override
    public void run() {
        ChatDataManager chatDataManager = new ChatDataManager();
        chatDataManager.updateGroupMembers(handler.owner.groupId, handler.owner.groupInfo.getMembers());
    }
}

package com.quavalia.bydfans.xmpp.activity;

import com.quavalia.bydfans.util.ChatDataManager;

/** The group is gone (dismissed, or the user was removed): its local messages and rows go. */
class RemoveGroupTask implements Runnable {
    final GroupChatActivity activity;
    final String groupId;

    RemoveGroupTask(GroupChatActivity activity, String groupId) {
        this.activity = activity;
        this.groupId = groupId;
    }

    @Override
    public void run() {
        ChatDataManager store = new ChatDataManager();
        store.deleteGroupSession(groupId);
        store.deleteSession(groupId);
        store.removeRecords(groupId);
        store.deleteGroupInfo(groupId);
        store.removeMessageTips(groupId);
    }
}

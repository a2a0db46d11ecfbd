/*
 * Wipes what is stored locally for owner.groupId: group session, session, records, group info and
 * saved message tips. It posts nothing to the handler, so callers get no completion signal.
 */
package com.quavalia.bydfans.xmpp.activity;

import com.quavalia.bydfans.util.ChatDataManager;

/**
 * 群组本地数据清除任务
 */
class ChatGroupSyncTask implements Runnable {
    final ChatGroupInfo owner;

    ChatGroupSyncTask(ChatGroupInfo chatGroupInfo) {
        owner = chatGroupInfo;
    }

    @Override
    public void run() {
        ChatDataManager chatUtils = new ChatDataManager();
        chatUtils.deleteGroupSession(owner.groupId);// 清除记录

        chatUtils.deleteSession(owner.groupId);// 删除会话
        chatUtils.removeRecords(owner.groupId);
        chatUtils.deleteGroupInfo(owner.groupId);// 删除群信息
        chatUtils.removeMessageTips(owner.groupId);// 移除保存的消息提示
    }
}

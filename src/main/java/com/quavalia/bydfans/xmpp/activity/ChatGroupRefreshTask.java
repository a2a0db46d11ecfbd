/*
 * Deletes the group's local session and stored group info, then sends code 4 so the handler closes
 * the loading dialog, shows a toast and sets RESULT_OK.
 */
package com.quavalia.bydfans.xmpp.activity;

import com.quavalia.bydfans.util.CancelUtil;
import com.quavalia.bydfans.util.ChatDataManager;
import com.quavalia.bydfans.util.MessageSender;

/**
 * 清除聊天数据任务
 */
class ChatGroupRefreshTask extends CancelUtil.CancellableTask {
    final ChatGroupInfo owner;

    ChatGroupRefreshTask(ChatGroupInfo chatGroupInfo) {
        owner = chatGroupInfo;
    }

    @Override
    public void run() {
        super.run();
        ChatDataManager chatUtils = new ChatDataManager();
        chatUtils.deleteSession(owner.groupId);// 删除会话
        chatUtils.deleteGroupInfo(owner.groupId);// 删除组信息
        // Sent last, so the notice only follows both deletions.
        MessageSender.sendMessage(owner.handler, 4);// 通知清除完成
    }
}

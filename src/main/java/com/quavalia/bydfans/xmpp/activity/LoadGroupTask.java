/*
 * Queries the stored group info for the current chat object's id and posts it with code 46 to
 * GroupChatActivity's handler, so the result is applied on the handler's thread.
 */
package com.quavalia.bydfans.xmpp.activity;

import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.util.ChatDataManager;
import com.quavalia.bydfans.util.MessageSender;
import com.quavalia.bydfans.xmpp.bean.GroupInfoBean;

/**
 * 加载群聊信息的后台任务。
 */
class LoadGroupTask implements Runnable {
    final GroupChatActivity activity;

    LoadGroupTask(GroupChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        GroupInfoBean groupInfo = new ChatDataManager().queryGroupInfo(TApplication.chatObject.getUserId());
        MessageSender.sendMessage(activity.handler, 46, groupInfo);
    }
}

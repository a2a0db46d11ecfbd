/*
 * Loads stored group messages for the current group at the activity's pageIndex. They are posted
 * to the record handler with what 3, arg1 1 and arg2 the number of messages loaded.
 */
package com.quavalia.bydfans.xmpp.activity;

import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.util.ChatDataManager;
import com.quavalia.bydfans.util.MessageSender;
import com.quavalia.bydfans.xmpp.bean.ChatShowBean;

import java.util.ArrayList;

class LoadRecordsRunnable implements Runnable {
    final GroupChatRecordActivity activity;

    LoadRecordsRunnable(GroupChatRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The flag is set before the load starts, so it is already true while this load is in
        // progress.
        activity.noMoreData = true;
        ArrayList<ChatShowBean> tmpMsgBeans = new ArrayList<ChatShowBean>();
        ChatDataManager chatDataManager = new ChatDataManager();
        tmpMsgBeans = chatDataManager.loadGroupMessages(TApplication.chatObject.getGroupId(), activity.pageIndex);
        MessageSender.sendMessage(activity.handler, 3, 1, tmpMsgBeans.size(), tmpMsgBeans);
    }
}

/*
 * Loads a page of the current group's messages at the activity's pageCount. It posts the page to
 * the handler as code 3, with arg1 1 and arg2 the page size, and ChatHandler passes these to
 * loadHistoryPage.
 */
package com.quavalia.bydfans.xmpp.activity;

import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.util.ChatDataManager;
import com.quavalia.bydfans.util.MessageSender;
import com.quavalia.bydfans.xmpp.bean.ChatShowBean;

import java.util.ArrayList;

class LoadHistoryTask implements Runnable {

    final GroupChatActivity activity;

    LoadHistoryTask(GroupChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The flag is set before loading starts, so it is already true by the time the page
        // reaches the handler.
        this.activity.noMoreHistory = true;
        new ArrayList<>();
        ChatDataManager dataManager = new ChatDataManager();
        ArrayList<ChatShowBean> messageList = dataManager.loadGroupMessages(TApplication.chatObject.getGroupId(), this.activity.pageCount);
        MessageSender.sendMessage(this.activity.handler, 3, 1, messageList.size(), messageList);
    }
}

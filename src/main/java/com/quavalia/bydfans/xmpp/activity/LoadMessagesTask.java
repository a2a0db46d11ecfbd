/*
 * Loads the current group's messages at pageCount and posts them as code 3, with arg1 0 and arg2
 * the messages count read at posting time. It then adds the manager's takeLoadedMessages output to
 * imagePaths.
 */
package com.quavalia.bydfans.xmpp.activity;

import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.util.ChatDataManager;
import com.quavalia.bydfans.util.MessageSender;
import com.quavalia.bydfans.xmpp.bean.ChatShowBean;

import java.util.ArrayList;

class LoadMessagesTask implements Runnable {

    final GroupChatActivity activity;

    LoadMessagesTask(GroupChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ChatDataManager dataManager = new ChatDataManager();
        ArrayList<ChatShowBean> messageList = dataManager.loadGroupMessages(TApplication.chatObject.getGroupId(), this.activity.pageCount);
        MessageSender.sendMessage(this.activity.handler, 3, 0, this.activity.messages.size(), messageList);
        // This runs on the worker thread after the post, so the handler may already be handling
        // the page.
        this.activity.imagePaths.addAll(dataManager.takeLoadedMessages());
    }
}

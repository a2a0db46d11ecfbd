/*
 * Reads the current chat list from ChatDataManager and posts it to the activity's handler with
 * what code 3, where ChatListHandler picks it up.
 */
package com.quavalia.bydfans.home.functions.onlive.activity;

import com.quavalia.bydfans.util.MessageSender;
import com.quavalia.bydfans.util.ChatDataManager;
import com.quavalia.bydfans.xmpp.bean.ContactBean;

import java.util.ArrayList;

class ChatListLoader implements Runnable {
    final LiveUserChatListActivity activity;

    ChatListLoader(LiveUserChatListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ArrayList<ContactBean> arrayList = new ChatDataManager().getChatList();
        // The list is handed over through the handler, so chatItems is changed in handleMessage
        // and not inside run.
        MessageSender.sendMessage(activity.handler, 3, arrayList);
    }
}

/*
 * Handler that receives the chat list posted by ChatListLoader as what code 3. It replaces
 * LiveUserChatListActivity's chatItems with that list and passes the same list to showHistory.
 */
package com.quavalia.bydfans.home.functions.onlive.activity;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

class ChatListHandler extends Handler {
    final LiveUserChatListActivity activity;

    ChatListHandler(LiveUserChatListActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message message) {
        switch (message.what) {
            case 3:
                ArrayList arrayList = (ArrayList) message.obj;
                activity.chatItems.clear();
                activity.chatItems.addAll(arrayList);
                activity.showHistory(arrayList);
            // Any what code other than 3 is ignored.
            default:
        }
    }
}

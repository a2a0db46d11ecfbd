/*
 * Calls ChatDataManager.updateMessageStatus with "1" and the getPinyin value of the message at the
 * click listener's position.
 */
package com.quavalia.bydfans.xmpp.adapter;

import com.quavalia.bydfans.util.ChatDataManager;

class SendStatusRunnable implements Runnable{

    final GroupChatAdapter.MessageClickListener holder;

    SendStatusRunnable(GroupChatAdapter.MessageClickListener holder){
        this.holder = holder;
    }

    @Override
    public void run() {
        ChatDataManager dataManager = new ChatDataManager();
        dataManager.updateMessageStatus("1", holder.chatAdapter.messages.get(holder.position).getPinyin());
    }
}

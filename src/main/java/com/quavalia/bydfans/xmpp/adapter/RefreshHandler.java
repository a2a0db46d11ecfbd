/*
 * Acts only on message code 41: it refreshes the group chat list and restores the first visible
 * position, so new data does not move the view. Other codes are ignored.
 */
package com.quavalia.bydfans.xmpp.adapter;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler{

    final GroupChatAdapter chatAdapter;

    RefreshHandler(GroupChatAdapter chatAdapter){
        this.chatAdapter = chatAdapter;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {

            case 41:
                chatAdapter.notifyDataSetChanged();
                // Reads the first visible position after the refresh and selects it again, pinning
                // the scroll point.
                chatAdapter.listView.getRefreshableView()
                        .setSelection(chatAdapter.listView.getRefreshableView()
                                .getFirstVisiblePosition());
                break;

            default:
                break;
        }
    }
}

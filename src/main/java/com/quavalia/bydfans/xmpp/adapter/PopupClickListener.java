/*
 * Closes the adapter's popup if it is shown. It then passes the clicked message's id, position and
 * row view to runInBackground for every message type, unlike CopyOrMenuClickListener, which copies
 * text messages instead.
 */
package com.quavalia.bydfans.xmpp.adapter;

import android.view.View;


/**
 * 弹出菜单列表项点击事件
 */
class PopupClickListener implements View.OnClickListener {

    final GroupChatAdapter chatAdapter;
    final int position;
    final View view;

    PopupClickListener(GroupChatAdapter chatAdapter, int position, View view) {
        this.chatAdapter = chatAdapter;
        this.position = position;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (chatAdapter.popupMenu.isShowing()) {
            chatAdapter.popupMenu.dismiss();
        }
        chatAdapter.runInBackground(chatAdapter.messages.get(position).getId(), position, view);
    }
}

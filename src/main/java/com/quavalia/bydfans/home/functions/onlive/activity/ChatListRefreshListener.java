package com.quavalia.bydfans.home.functions.onlive.activity;

import android.view.View;

/**
 * The title's right button of the live chat list: reads the chat list again.
 */
class ChatListRefreshListener implements View.OnClickListener {
    final LiveUserChatListActivity activity;

    ChatListRefreshListener(LiveUserChatListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadChatHistory();
    }
}

package com.quavalia.bydfans.home.functions.onlive.activity;

import android.view.View;

/**
 * The title's right button of the live chat list: reads the chat list again.
 */
class ChatListLoader2 implements View.OnClickListener {
    final LiveUserChatListActivity activity;

    ChatListLoader2(LiveUserChatListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadChatHistory();
    }
}

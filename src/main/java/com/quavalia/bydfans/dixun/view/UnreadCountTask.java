package com.quavalia.bydfans.dixun.view;

import android.content.Intent;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.ChatDataManager;

/** Counts the unread friend requests and sends the number to the tab badge. */
class UnreadCountTask implements Runnable {
    final DiXunMessageContentView view;

    UnreadCountTask(DiXunMessageContentView view) {
        this.view = view;
    }

    @Override
    public void run() {
        Intent intent = new Intent("com.quavalia.bydfans.messagetab.newmessagefriend");
        intent.putExtra(view.context.getString(R.string.intent_not_read_num_friend), new ChatDataManager().countNewFriends());
        view.context.sendBroadcast(intent);
    }
}

package com.quavalia.bydfans.dixun.view;

import com.quavalia.bydfans.util.ChatDataManager;
import com.quavalia.bydfans.util.MessageSender;

/** Counts the unread friend requests in the local store (what 2). */
class UnreadCountRunnable implements Runnable {
    final DiXunFriendContentView view;

    UnreadCountRunnable(DiXunFriendContentView view) {
        this.view = view;
    }

    @Override
    public void run() {
        MessageSender.sendMessage(view.handler, 2, Integer.valueOf(new ChatDataManager().countNewFriends()));
    }
}

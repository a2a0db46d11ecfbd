package com.quavalia.bydfans.dixun.view;

import com.quavalia.bydfans.util.ChatDataManager;

/** Marks every friend request read in the local store (the "new friends" row was opened). */
class ContactsRefreshRunnable implements Runnable {
    final DiXunFriendContentView view;

    ContactsRefreshRunnable(DiXunFriendContentView view) {
        this.view = view;
    }

    @Override
    public void run() {
        new ChatDataManager().refreshNewFriends(0);
    }
}

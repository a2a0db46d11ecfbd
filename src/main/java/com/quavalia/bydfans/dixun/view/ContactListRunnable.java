package com.quavalia.bydfans.dixun.view;

import com.quavalia.bydfans.util.ChatDataManager;
import com.quavalia.bydfans.util.MessageSender;

/** Reads the friends from the local store and hands them to the view (what 1). */
class ContactListRunnable implements Runnable {
    final DiXunFriendContentView view;

    ContactListRunnable(DiXunFriendContentView view) {
        this.view = view;
    }

    @Override
    public void run() {
        MessageSender.sendMessage(view.handler, 1, new ChatDataManager().queryContacts());
    }
}

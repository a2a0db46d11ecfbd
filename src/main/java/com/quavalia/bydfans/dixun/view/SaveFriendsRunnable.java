package com.quavalia.bydfans.dixun.view;

import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.dixun.bean.ContactBean;
import com.quavalia.bydfans.util.ChatDataManager;

import java.util.ArrayList;

/** Replaces the local friend list with the one just read from the server. */
class SaveFriendsRunnable implements Runnable {
    final DiXunFriendContentView view;

    SaveFriendsRunnable(DiXunFriendContentView view) {
        this.view = view;
    }

    @Override
    public void run() {
        new ChatDataManager().saveContacts(new ArrayList<ContactBean>(TApplication.dixunContacts));
    }
}

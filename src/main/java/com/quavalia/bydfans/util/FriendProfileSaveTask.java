package com.quavalia.bydfans.util;

import com.quavalia.bydfans.xmpp.bean.SecureProfileBean;

/** Stores a friend request's profile in the user's chat database. */
class FriendProfileSaveTask implements Runnable {
    final ChatMessageHandler owner;
    final SecureProfileBean profile;

    FriendProfileSaveTask(ChatMessageHandler owner, SecureProfileBean profile) {
        this.owner = owner;
        this.profile = profile;
    }

    @Override
    public void run() {
        new ChatDataManager().saveProfile(profile);
    }
}

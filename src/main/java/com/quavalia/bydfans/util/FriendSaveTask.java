/*
 * Saves one friend profile through a new ChatDataManager, then sends the getnewfriend broadcast,
 * which carries no extras.
 */
package com.quavalia.bydfans.util;

import android.content.Intent;

import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.xmpp.bean.SecureProfileBean;

class FriendSaveTask implements Runnable {
    final ChatMessageHandler owner;
    final SecureProfileBean friend;

    FriendSaveTask(ChatMessageHandler owner, SecureProfileBean friend) {
        this.owner = owner;
        this.friend = friend;
    }

    @Override
    public void run() {
        ChatDataManager helper = new ChatDataManager();
        helper.saveProfile(friend);
        TApplication.appContext.sendBroadcast(new Intent(
                "com.quavalia.bydfans.contanttab.getnewfriend"));
    }
}

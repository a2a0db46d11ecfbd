/*
 * Reloads new-friend records with refreshNewFriends(0) on the running thread. Then, on the UI
 * thread, it replaces the contents of activity.requests and sends message 11, the code
 * NewFriendsInitTask also sends after loading.
 */
package com.quavalia.bydfans.dixun.acitvity;

import com.quavalia.bydfans.util.ChatDataManager;
import com.quavalia.bydfans.util.MessageSender;

import java.util.List;

class NewFriendsRefreshTask implements Runnable {

    final NewFriendsActivity activity;

    NewFriendsRefreshTask(NewFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final List fresh = new ChatDataManager().refreshNewFriends(0);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The contents are swapped in place because the adapter holds this same list
                // object, not a copy.
                activity.requests.clear();
                activity.requests.addAll(fresh);
                MessageSender.sendMessage(activity.handler, 11);
            }
        });
    }
}

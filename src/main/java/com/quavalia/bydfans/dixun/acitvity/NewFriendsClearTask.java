/*
 * Deletes the stored new-friend records on the thread that runs this task. Then, on the UI thread,
 * it empties activity.requests and sends message 17 to the activity handler.
 */
package com.quavalia.bydfans.dixun.acitvity;

import com.quavalia.bydfans.util.ChatDataManager;
import com.quavalia.bydfans.util.MessageSender;

class NewFriendsClearTask implements Runnable {

    final NewFriendsActivity activity;

    NewFriendsClearTask(NewFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        new ChatDataManager().clearNewFriends();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The list is the one the adapter was built with, so it is cleared on the UI
                // thread where the adapter reads it.
                activity.requests.clear();
                MessageSender.sendMessage(activity.handler, 17);
            }
        });
    }
}

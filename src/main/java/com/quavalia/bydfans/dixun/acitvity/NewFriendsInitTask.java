package com.quavalia.bydfans.dixun.acitvity;

import com.quavalia.bydfans.dixun.adapter.NewFriendAdapter;
import com.quavalia.bydfans.util.ChatDataManager;
import com.quavalia.bydfans.util.MessageSender;

import java.util.ArrayList;

/**
 * First load of the new-friends screen, off the main thread: it touches no view (a view touched
 * here throws once the screen has been laid out); message 11 attaches the adapter on the main thread.
 */
class NewFriendsInitTask implements Runnable {

    final NewFriendsActivity activity;

    NewFriendsInitTask(NewFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The adapter is given this exact list. Every later update (refresh, clear) must change
        // this instance and never replace it, or the adapter stops seeing changes.
        activity.requests = new ArrayList<>();
        activity.adapter = new NewFriendAdapter(activity, activity.requests);

        // The list is cleared before addAll, so running this task twice leaves no duplicate
        // requests.
        activity.requests.clear();
        activity.requests.addAll(new ChatDataManager().queryNewFriends(0));
        MessageSender.sendMessage(activity.handler, 11);
    }
}

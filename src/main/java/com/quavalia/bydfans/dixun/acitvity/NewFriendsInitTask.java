package com.quavalia.bydfans.dixun.acitvity;

import com.quavalia.bydfans.dixun.adapter.NewFriendAdapter;
import com.quavalia.bydfans.util.ChatDataManager;
import com.quavalia.bydfans.util.MessageSender;

import java.util.ArrayList;

/**
 * First load of the new-friends screen. The adapter must be attached to the list before the data
 * arrives.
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
        activity.listView.setAdapter(activity.adapter);

        activity.widgetListener();

        // The list is cleared before addAll, so running this task twice leaves no duplicate
        // requests.
        activity.requests.clear();
        activity.requests.addAll(new ChatDataManager().queryNewFriends(0));
        MessageSender.sendMessage(activity.handler, 11);
    }
}

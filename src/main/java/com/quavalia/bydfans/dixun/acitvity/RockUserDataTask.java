/*
 * Builds a map of a username and that user's session data, keyed by two string resources, and
 * posts it to the shake screen's handler as message 1.
 */
package com.quavalia.bydfans.dixun.acitvity;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.MessageSender;

import java.util.HashMap;
import java.util.Map;

class RockUserDataTask implements Runnable {

    final RockActivity activity;
    final String username;

    RockUserDataTask(RockActivity activity, String username) {
        this.activity = activity;
        this.username = username;
    }

    @Override
    public void run() {
        Map<String, Object> map = new HashMap<>();
        map.put(activity.getString(R.string.map_key_username), username);
        // getUserData runs on the thread that runs this task, before the message is sent.
        map.put(activity.getString(R.string.map_key_data), activity.sessionHelper.getUserData(username));
        MessageSender.sendMessage(activity.handler, 1, map);
    }
}

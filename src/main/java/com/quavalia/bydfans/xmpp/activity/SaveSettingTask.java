/*
 * A Runnable that saves one key/value setting through a new ChatDataManager, on whatever thread
 * runs it; nothing is reported back to the activity.
 */
package com.quavalia.bydfans.xmpp.activity;

import com.quavalia.bydfans.util.ChatDataManager;

class SaveSettingTask implements Runnable {

    final GroupChatActivity activity;
    final String key;
    final String value;

    SaveSettingTask(GroupChatActivity activity, String key, String value) {
        this.activity = activity;
        this.key = key;
        this.value = value;
    }

    @Override
    public void run() {
        (new ChatDataManager()).saveSetting(this.key, this.value);
    }
}

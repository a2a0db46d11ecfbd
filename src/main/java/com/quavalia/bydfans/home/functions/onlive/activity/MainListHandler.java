/*
 * Handler that takes the chat list posted by MessageListLoader as what 3. It copies the list into
 * both messages and displayedMessages of LiverMainActivity, then updates the empty state from that
 * list.
 */
package com.quavalia.bydfans.home.functions.onlive.activity;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

class MainListHandler extends Handler {
    final LiverMainActivity activity;

    MainListHandler(LiverMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 3:
                ArrayList arrayList = (ArrayList) message.obj;
                activity.messages.clear();
                activity.messages.addAll(arrayList);
                // Both lists are cleared and filled with the same elements, so they start out
                // equal after every load.
                activity.displayedMessages.clear();
                activity.displayedMessages.addAll(arrayList);
                activity.updateEmptyState(arrayList);
            default:
        }
    }
}

/*
 * Reads the same cached knowledge-column key that CarKnowLoadRunnable reads and posts the string
 * as message 10001 to SearchActivity's handler. SearchHandler parses it there.
 */
package com.quavalia.bydfans.home.activity;

import com.quavalia.bydfans.util.ChatDataManager;
import com.quavalia.bydfans.util.MessageSender;

class SearchLoadRunnable implements Runnable {
    final SearchActivity activity;

    SearchLoadRunnable(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String str = ChatDataManager.getCachedString("field_home_car_knowledge");
        MessageSender.sendMessage(activity.handler, 10001, str);
    }
}

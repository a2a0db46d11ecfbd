/*
 * Posts ChatDataManager.getCachedCityList() to activity.handler as a message with what 100.
 * CityListHandler turns that message into city views, or into a fresh load when the list is null
 * or empty.
 */
package com.quavalia.bydfans.home.functions.violation.activity;

import com.quavalia.bydfans.util.ChatDataManager;
import com.quavalia.bydfans.util.MessageSender;

class SendCityMessageRunnable implements Runnable {
    final ViolationSelectCityMenuActivity activity;

    SendCityMessageRunnable(ViolationSelectCityMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MessageSender.sendMessage(activity.handler, 100, ChatDataManager.getCachedCityList());
    }
}

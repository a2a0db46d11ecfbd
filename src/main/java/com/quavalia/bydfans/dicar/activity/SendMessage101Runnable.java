/*
 * Runnable that sends message code 101 to the sliding menu activity's handler, carrying the type
 * data that ChatDataManager returns when run executes.
 */
package com.quavalia.bydfans.dicar.activity;

import com.quavalia.bydfans.util.ChatDataManager;
import com.quavalia.bydfans.util.MessageSender;

class SendMessage101Runnable implements Runnable {

    final DiCarSlidingMenuActivity activity;

    SendMessage101Runnable(DiCarSlidingMenuActivity diCarSlidingMenuActivity) {
        activity = diCarSlidingMenuActivity;
    }

    @Override
    public void run() {
        MessageSender
                .sendMessage(activity.handler, 101, ChatDataManager.getTypeData());
    }
}

/*
 * Runnable that sends message code 100 to the sliding menu activity's handler, carrying the forum
 * data that ChatDataManager returns when run executes.
 */
package com.quavalia.bydfans.dicar.activity;

import com.quavalia.bydfans.util.ChatDataManager;
import com.quavalia.bydfans.util.MessageSender;

class SendMessage100Runnable implements Runnable {

    final DiCarSlidingMenuActivity activity;

    SendMessage100Runnable(DiCarSlidingMenuActivity diCarSlidingMenuActivity) {
        activity = diCarSlidingMenuActivity;
    }

    @Override
    public void run() {
        MessageSender
                .sendMessage(activity.handler, 100, ChatDataManager.getForumData());
    }
}

/*
 * Runnable that sends message code 102 to the sliding menu activity's handler, carrying the
 * category data that ChatDataManager returns when run executes.
 */
package com.quavalia.bydfans.dicar.activity;

import com.quavalia.bydfans.util.ChatDataManager;
import com.quavalia.bydfans.util.MessageSender;

class SendMessage102Runnable implements Runnable {

    final DiCarSlidingMenuActivity activity;

    SendMessage102Runnable(DiCarSlidingMenuActivity diCarSlidingMenuActivity) {
        activity = diCarSlidingMenuActivity;
    }

    @Override
    public void run() {
        MessageSender
                .sendMessage(activity.handler, 102, ChatDataManager.getCategoryData());
    }
}

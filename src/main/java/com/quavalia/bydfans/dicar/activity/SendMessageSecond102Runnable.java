/*
 * Does the same work as SendMessage102Runnable: it sends code 102 with ChatDataManager's category
 * data, read when run executes, to the activity's handler.
 */
package com.quavalia.bydfans.dicar.activity;

import com.quavalia.bydfans.util.ChatDataManager;
import com.quavalia.bydfans.util.MessageSender;

class SendMessageSecond102Runnable implements Runnable {

    final DiCarSlidingMenuActivity activity;

    SendMessageSecond102Runnable(DiCarSlidingMenuActivity diCarSlidingMenuActivity) {
        activity = diCarSlidingMenuActivity;
    }

    @Override
    public void run() {
        MessageSender
                .sendMessage(activity.handler, 102, ChatDataManager.getCategoryData());
    }
}

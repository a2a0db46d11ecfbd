/*
 * Does the same work as SendMessage101Runnable: it sends code 101 with ChatDataManager's type
 * data, read when run executes, to the activity's handler.
 */
package com.quavalia.bydfans.dicar.activity;

import com.quavalia.bydfans.util.ChatDataManager;
import com.quavalia.bydfans.util.MessageSender;

class SendMessageSecond101Runnable implements Runnable {

    final DiCarSlidingMenuActivity activity;

    SendMessageSecond101Runnable(DiCarSlidingMenuActivity diCarSlidingMenuActivity) {
        activity = diCarSlidingMenuActivity;
    }

    @Override
    public void run() {
        MessageSender
                .sendMessage(activity.handler, 101, ChatDataManager.getTypeData());
    }
}

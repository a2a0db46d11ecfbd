/*
 * Queries shake friends through activity.helper on the running thread. It posts the result with
 * rockTimes as the message code, which RockMessageHandler compares before handling.
 */
package com.quavalia.bydfans.dixun.acitvity;

import com.quavalia.bydfans.util.MessageSender;

class RockSaveTask implements Runnable {

    final RockActivity activity;

    RockSaveTask(RockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MessageSender.sendMessage(activity.handler, activity.rockTimes, activity.helper.getFriendsByRock());
    }
}

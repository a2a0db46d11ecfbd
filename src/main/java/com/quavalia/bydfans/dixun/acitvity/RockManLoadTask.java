/*
 * Reads the saved shake-member list from sessionHelper on the running thread and posts it as
 * message 1 for RockManHandler.
 */
package com.quavalia.bydfans.dixun.acitvity;

import com.quavalia.bydfans.util.MessageSender;

class RockManLoadTask implements Runnable {

    final RockManActivity activity;

    RockManLoadTask(RockManActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MessageSender.sendMessage(activity.handler, 1, activity.sessionHelper.getRockMenList());
    }
}

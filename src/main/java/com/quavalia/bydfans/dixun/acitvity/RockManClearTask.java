/*
 * Clears the stored shake members through sessionHelper, then sends message 0. RockManHandler
 * reacts by emptying the list and disabling the title's right button.
 */
package com.quavalia.bydfans.dixun.acitvity;

import com.quavalia.bydfans.util.MessageSender;

class RockManClearTask implements Runnable {

    final RockManActivity activity;

    RockManClearTask(RockManActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.sessionHelper.clearRockMen();
        MessageSender.sendMessage(activity.handler, 0);
    }
}

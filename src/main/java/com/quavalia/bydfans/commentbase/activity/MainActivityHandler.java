/*
 * Clears the activity's exitPending flag when a message with what 111 arrives, and ignores every
 * other message.
 */
package com.quavalia.bydfans.commentbase.activity;

import android.os.Handler;
import android.os.Message;

class MainActivityHandler extends Handler {
    final MainActivity activity;

    MainActivityHandler(MainActivity act) {
        activity = act;
    }

    @Override
    public void handleMessage(Message msg) {
        // The flag is written on the thread that owns the looper this handler was bound to when it
        // was built.
        switch (msg.what) {
            case 111:
                activity.exitPending = false;
                break;
            default:
                break;
        }
    }
}

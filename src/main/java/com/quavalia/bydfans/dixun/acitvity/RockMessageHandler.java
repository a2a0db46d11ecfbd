/*
 * Handler for the shake screen that passes a message's ResponseBean to handleRockResponse when its
 * code matches the activity's rockTimes.
 */
package com.quavalia.bydfans.dixun.acitvity;

import android.os.Handler;
import android.os.Message;

import com.quavalia.bydfans.commentbase.model.ResponseBean;

class RockMessageHandler extends Handler {

    final RockActivity activity;

    RockMessageHandler(RockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (1 == msg.what) {
        }
        // RockSaveTask uses rockTimes as the message code. A message sent under a different
        // rockTimes value than the current one is not handled.
        if (activity.rockTimes == msg.what) {
            activity.handleRockResponse((ResponseBean) msg.obj);
        }
    }
}

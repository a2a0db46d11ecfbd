/*
 * Handler tied to MineCompleteInfoActivity whose handleMessage only passes each message to the
 * base Handler, so posted messages get no extra handling here.
 */
package com.quavalia.bydfans.mine.activity.info;

import android.os.Handler;
import android.os.Message;

class InfoHandler extends Handler {
    final MineCompleteInfoActivity activity;

    InfoHandler(MineCompleteInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
    }
}

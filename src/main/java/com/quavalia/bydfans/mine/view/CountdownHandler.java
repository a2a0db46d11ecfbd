/*
 * A Handler created with no arguments binds to the looper of the thread that constructs it.
 * handleMessage does nothing with messages; the view posts and removes CountdownRunnable on this
 * handler.
 */
package com.quavalia.bydfans.mine.view;

import android.os.Handler;
import android.os.Message;

class CountdownHandler extends Handler {
    final ChangePwdIdentifyView changePwdIdentifyView;

    CountdownHandler(ChangePwdIdentifyView changePwdIdentifyView) {
        this.changePwdIdentifyView = changePwdIdentifyView;
    }

    @Override
    public void handleMessage(Message msg) {

    }
}

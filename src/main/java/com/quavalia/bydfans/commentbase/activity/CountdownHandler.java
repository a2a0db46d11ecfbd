/*
 * Handler tied to the password recovery screen. Its handleMessage does nothing, so sent messages
 * have no effect, while posted runnables still run normally.
 */
package com.quavalia.bydfans.commentbase.activity;

import android.os.Handler;
import android.os.Message;

class CountdownHandler extends Handler {

    final GetBackPasswordActivity activity;

    CountdownHandler(GetBackPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
    }
}

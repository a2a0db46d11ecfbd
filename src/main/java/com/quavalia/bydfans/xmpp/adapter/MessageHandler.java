/*
 * A Handler bound to ChatAdapter whose handleMessage matches no what codes, so every message it
 * receives falls through to default and does nothing.
 */
package com.quavalia.bydfans.xmpp.adapter;

import android.os.Handler;
import android.os.Message;

class MessageHandler extends Handler {
    final ChatAdapter adapter;

    MessageHandler(ChatAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            default:
                break;
        }
    }
}

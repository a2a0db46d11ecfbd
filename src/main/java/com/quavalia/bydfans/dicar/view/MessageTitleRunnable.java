/*
 * Reads the cached message channel titles stored under field_dicar_message_title and sends them to
 * the view's handler with code 100, which MessageHandler parses.
 */
package com.quavalia.bydfans.dicar.view;

import com.quavalia.bydfans.util.ChatDataManager;
import com.quavalia.bydfans.util.MessageSender;

class MessageTitleRunnable implements Runnable {
    final DiCarMessageView view;

    MessageTitleRunnable(DiCarMessageView view) {
        this.view = view;
    }

    @Override
    public void run() {
        MessageSender.sendMessage(view.handler, 100, ChatDataManager.getCacheData("field_dicar_message_title"));
    }
}

/*
 * Reads the chat list from ChatDataManager on whatever thread runs this and posts it to the
 * message view's handler, so the list reaches the view as a handler message rather than a direct
 * call.
 */
package com.quavalia.bydfans.dixun.view;

import com.quavalia.bydfans.util.ChatDataManager;
import com.quavalia.bydfans.util.MessageSender;

/** Reads the conversations from the local store (what 1). */
class MessageListRunnable implements Runnable {
    final DiXunMessageContentView view;

    MessageListRunnable(DiXunMessageContentView view) {
        this.view = view;
    }

    @Override
    public void run() {
        MessageSender.sendMessage(view.handler, 1, new ChatDataManager().getChatList());
    }
}

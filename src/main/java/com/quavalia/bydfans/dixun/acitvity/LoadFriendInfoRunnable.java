/*
 * Started by SendChatHandler on message 99: looks up the target account's member info through
 * ChatDataManager and posts it back as message 2, which fills the global chat object and opens
 * ChatActivity.
 */
package com.quavalia.bydfans.dixun.acitvity;

import com.quavalia.bydfans.util.ChatDataManager;
import com.quavalia.bydfans.util.MessageSender;

final class LoadFriendInfoRunnable implements Runnable {

    private final SendChatHandler handler;

    LoadFriendInfoRunnable(SendChatHandler handler) {
        this.handler = handler;
    }

    public final void run() {
        MessageSender.sendMessage(
                this.handler.activity.handler,
                2,
                new ChatDataManager()
                        .getMemberInfo(this.handler.activity.targetAccount));
    }
}

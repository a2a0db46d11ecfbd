/*
 * Fetches the target account's user info from FriendRoomApi and posts the response to the
 * activity's handler as message 99, where SendChatHandler stores it and maps the member type.
 */
package com.quavalia.bydfans.dixun.acitvity;

import com.quavalia.bydfans.api.FriendRoomApi;
import com.quavalia.bydfans.util.MessageSender;

final class LoadChatDataRunnable implements Runnable {

    final DiXunSendChatActivity activity;

    LoadChatDataRunnable(DiXunSendChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MessageSender.sendMessage(this.activity.handler, 99,
                new FriendRoomApi().getUserInfo(this.activity.targetAccount));
    }
}

/*
 * Writes request status "3" and friend status "1" for the user and friend pair on a background
 * thread, then broadcasts a refresh action for the new-friends list. The writes come first so a
 * receiver reloading the list sees them.
 */
package com.quavalia.bydfans.util;

import android.content.Intent;

import com.quavalia.bydfans.configs.TApplication;

class FriendStatusUpdater implements Runnable {
    final String userId;
    final String friendId;
    final ChatMessageHandler owner;

    FriendStatusUpdater(ChatMessageHandler owner, String userId, String friendId) {
        this.owner = owner;
        this.userId = userId;
        this.friendId = friendId;
    }

    @Override
    public void run() {
        ChatDataManager chatDataManager = new ChatDataManager();
        chatDataManager.updateRequestStatus(userId, friendId, "3");
        chatDataManager.updateFriendStatus(userId, friendId, "1");
        // 需要刷新数据
        TApplication.appContext.sendBroadcast(new Intent("com.quavalia.bydfans.dixun.acitvity.NewFriendsActivity.reflush.list"));
    }
}

/*
 * Handles an incoming friend request on a background thread. It writes request status "2" and
 * friend status "0" for the user and friend pair, then reads the friend's profile to name the
 * sender in a notification that opens NewFriendsActivity with is_notification set. Only after that
 * does it broadcast two list-refresh actions, so receivers read the updated rows.
 */
package com.quavalia.bydfans.util;

import android.content.Intent;

import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.dixun.acitvity.NewFriendsActivity;
import com.quavalia.bydfans.xmpp.bean.SecureProfileBean;
import com.quavalia.bydfans.xmpp.manager.NotificationHelper;

class FriendRequestNotifier implements Runnable {
    final String userId;
    final String friendId;
    final ChatMessageHandler owner;

    FriendRequestNotifier(ChatMessageHandler owner, String userId, String friendId) {
        this.owner = owner;
        this.userId = userId;
        this.friendId = friendId;
    }

    @Override
    public void run() {
        ChatDataManager chatDataManager = new ChatDataManager();
        chatDataManager.updateRequestStatus(userId, friendId, "2");
        chatDataManager.updateFriendStatus(userId, friendId, "0");
        Intent intent = new Intent(TApplication.appContext, NewFriendsActivity.class);
        intent.putExtra("is_notification", true);
        // The profile must exist, since its company is read without a null check to build the
        // notification text.
        SecureProfileBean bean = chatDataManager.getFriendProfile(userId, friendId);
        new NotificationHelper().postNotificationWithIntent(TApplication.appContext, NotificationHelper.NOTIFY_TYPE_8,
                "添加好友申请", bean.getCompany() + "申请添加您为好友!", intent, 0);
        // 需要更新新的朋友列表
        TApplication.appContext.sendBroadcast(new Intent("com.quavalia.bydfans.dixun.view.DiXunFriendContentView.reflush.list"));
        TApplication.appContext.sendBroadcast(new Intent("com.quavalia.bydfans.contanttab.getnewfriend"));
    }
}

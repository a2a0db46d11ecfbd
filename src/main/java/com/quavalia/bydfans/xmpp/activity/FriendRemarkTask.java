/*
 * Updates the stored remark for the activity's current member, keyed by the member's jid, with the
 * friend id given at construction; the jid is read when run executes.
 */
package com.quavalia.bydfans.xmpp.activity;

import com.quavalia.bydfans.util.ChatDataManager;

/**
 * 更新好友备注
 */
class FriendRemarkTask implements Runnable {

    final MemberInfoActivity activity;
    final String friendId;

    FriendRemarkTask(final MemberInfoActivity activity, String friendId) {
        this.activity = activity;
        this.friendId = friendId;
    }

    @Override
    public void run() {
        new ChatDataManager().updateRemark(this.activity.memberData.getJid(), this.friendId);

    }
}

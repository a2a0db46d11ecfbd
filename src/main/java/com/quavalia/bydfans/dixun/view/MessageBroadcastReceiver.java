/*
 * Handles each broadcast by its action string. The checks run in order, and the final else reloads
 * the conversations for any other action this receiver gets. That makes the receiver's
 * registration decide what triggers a reload.
 */
package com.quavalia.bydfans.dixun.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.AnimationHelper;

/**
 * Routes broadcasts to the conversation list: a deleted friend or a group that is gone drops its
 * conversation, the network state shows or hides the waiting bar, anything else reloads the list.
 */
class MessageBroadcastReceiver extends BroadcastReceiver {
    final DiXunMessageContentView view;

    MessageBroadcastReceiver(DiXunMessageContentView view) {
        this.view = view;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.quavalia.bydfans.service.ChatService.deletefriendresult".equals(action)) {
            String jid = intent.getStringExtra(context.getString(R.string.intent_key_member_jid));
            // A delete result without a jid is ignored; the list is not even reloaded.
            if (jid != null) {
                view.onFriendDeleted(jid);
            }
        } else if ("com.quavalia.bydfans.xmpp.activity.ChatGroupInfo.deletegroup".equals(action)
                || "com.quavalia.bydfans.service.ChatService.leavegroup".equals(action)) {
            String groupId = intent.getStringExtra(context.getString(R.string.intent_key_group_id));
            if (groupId != null) {
                view.onGroupChanged(groupId);
            } else {
                view.getMessageList();
            }
        } else if ("action_broadcast_net_change_available".equals(action)
                || "com.quavalia.bydfans.xmpp.service.ChatService.connect.servers".equals(action)) {
            // When the network or server connection is back, the waiting bar is hidden only if it
            // is showing, so repeated broadcasts do nothing.
            if (view.waitLayout.getVisibility() == View.VISIBLE) {
                AnimationHelper.scaleDownVertical(view.waitLayout);
                view.waitLayout.setVisibility(View.GONE);
            }
        } else if ("action_broadcast_net_change_available_no".equals(action)) {
            // A lost network goes to the view's showNetError.
            view.showNetError();
        } else {
            view.getMessageList();
        }
    }
}

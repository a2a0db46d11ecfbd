/*
 * Receives chat-related broadcasts on behalf of LiverMainActivity and maps each action string to
 * one of three calls: refreshData, queryMessages for a single name, or loadMessages. Actions that
 * match no branch are ignored. Several separate branches all end in refreshData. They only group
 * related actions and behave the same.
 */
package com.quavalia.bydfans.home.functions.onlive.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quavalia.bydfans.R;

class ChatBroadcastReceiver extends BroadcastReceiver {
    final LiverMainActivity activity;

    ChatBroadcastReceiver(LiverMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Deleting a friend, deleting a notice, leaving a group, a list-refresh request and a
        // received response all lead to a full refreshData.
        if (intent.getAction().equals("com.quavalia.bydfans.service.ChatService.deletefriendresult") || intent.getAction().equals("com.quavalia.bydfans.service.ChatService.deletenotice") || intent.getAction().equals("com.quavalia.bydfans.service.ChatService.leavegroup") || intent.getAction().equals("com.quavalia.bydfans.dixun.view.DiXunMessageContentView.reflush.list") || intent.getAction().equals("com.quavalia.bydfans.service.ChatService.receiveresponse")) {
            activity.refreshData();
        } else if (intent.getAction().equals("com.quavalia.bydfans.dixun.acitvity.UpdateNoteNameActivity.changenotename") || intent.getAction().equals("com.quavalia.bydfans.service.ChatService.updateui") || intent.getAction().equals("com.quavalia.bydfans.service.ChatService.getmessage")) {
            activity.refreshData();
        } else if (intent.getAction().equals("com.quavalia.bydfans.service.ChatService.setfriendtype")) {
            // For a friend-type change, the member-type extra defaults to 2 when it is absent.
            // Only type 6 calls queryMessages with the name extra, so an intent with no
            // member-type extra does nothing.
            if (intent.getIntExtra(context.getString(R.string.intent_key_member_type), 2) == 6) {
                activity.queryMessages(intent.getStringExtra(context.getString(R.string.intent_key_name)));
            }
        } else if (intent.getAction().equals("com.quavalia.bydfans.dixun.view.DiXunMessageContentView.exit_reflush_msg_unread_count")) {
            activity.refreshData();
        } else if (intent.getAction().equals("com.quavalia.bydfans.service.ChatService.groupnamechange") || intent.getAction().equals("com.quavalia.bydfans.contanttab.getnewfriend")) {
            activity.refreshData();
        } else if (intent.getAction().equals("com.quavalia.bydfans.activity.BaseActivity.agree.chat")) {
            // The agree-chat action is the only one that calls loadMessages instead of
            // refreshData.
            activity.loadMessages();
        }
    }
}

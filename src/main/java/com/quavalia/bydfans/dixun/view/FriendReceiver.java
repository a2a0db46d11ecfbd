/*
 * A BroadcastReceiver registered by DiXunFriendContentView that turns each app broadcast into a
 * call on that view. The actions cover friend removal, local or server reloads, unread-count
 * updates, follow-up after a friend verification, and the connection banner. The action is
 * compared against each string in turn, the first match runs, and an action with no match does
 * nothing. It runs on the main thread, so it can touch the view's widgets directly.
 */
package com.quavalia.bydfans.dixun.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.AnimationHelper;
import com.quavalia.bydfans.util.LogUtil;
import com.quavalia.bydfans.util.ToastUtils;

class FriendReceiver extends BroadcastReceiver {

    final DiXunFriendContentView friendView;

    FriendReceiver(DiXunFriendContentView contentView) {
        friendView = contentView;
    }

    @Override
    public void onReceive(Context context, Intent aIntent) {
        LogUtil.debug("=======dixun getAction=>>>>>>>" + aIntent.getAction());
        // Both deletenotice and deletefriendresult lead to removeFriend, which reads the same
        // member-jid and id extras.
        if (aIntent.getAction().equals("com.quavalia.bydfans.service.ChatService.deletenotice")) {
            friendView.removeFriend(aIntent);
        } else if (aIntent.getAction().equals("com.quavalia.bydfans.dixun.acitvity.UpdateNoteNameActivity.changenotename")) {
            friendView.reloadFromLocal();
        } else if (aIntent.getAction().equals("com.quavalia.bydfans.service.ChatService.updateui")) {
            // nothing to do for UI update broadcasts
        } else if (aIntent.getAction().equals("com.quavalia.bydfans.dixun.acitvity.NewFriendsActivity.notification.to.action")) {
            friendView.clearUnreadCount();
        } else if (aIntent.getAction().equals("com.quavalia.bydfans.contanttab.getnewfriend")) {
            friendView. getNewFriendCount();
        } else if (aIntent.getAction().equals("com.quavalia.bydfans.service.ChatService.sendverifysuccess")) {
            friendView.onFriendVerified(aIntent);
        } else if (aIntent.getAction().equals("com.quavalia.bydfans.service.ChatService.setfriendtype")) {
            friendView.reloadFromLocal();
        } else if (aIntent.getAction().equals("com.quavalia.bydfans.dixun.view.DiXunFriendContentView.reflush.list")) {
            friendView.getContactList();
        } else if (aIntent.getAction().equals("com.quavalia.bydfans.service.ChatService.deletefriendresult")) {
            friendView.removeFriend(aIntent);
        } else if (aIntent.getAction().equals("com.quavalia.bydfans.service.ChatService.sendresult")) {
            // If the send-response extra is missing it counts as false, so the view then reloads
            // from local storage.
            boolean isSendVerify = aIntent.getBooleanExtra(friendView.getResources().getString(R.string.intent_send_response), false);
            if (isSendVerify) {
                friendView.onSendResult(aIntent);
            } else {
                friendView.reloadFromLocal();
            }
        }else if (aIntent.getAction().equals("com.quavalia.bydfans.service.ChatService.disconnect")) {
            // A disconnect only shows a toast and leaves the banner as it is.
            ToastUtils.showToast(context, context.getString(R.string.exception_net_not_good_except));
        }else if (aIntent.getAction().equals("com.quavalia.bydfans.xmpp.service.ChatService.connect.servers")) {
            // A successful server connection hides the banner only if it is showing.
            if (friendView.waitLayout.getVisibility() == View.VISIBLE) {
                AnimationHelper.scaleDownVertical(friendView.waitLayout);
                friendView.waitLayout.setVisibility(View.GONE);
            }
        }else if (aIntent.getAction().equals("action_broadcast_net_change_available")) {
            // When the network comes back, the banner is hidden without checking its state, and
            // ChatService is asked by broadcast to check its connection.
            AnimationHelper.scaleDownVertical(friendView.waitLayout);
            friendView.waitLayout.setVisibility(View.GONE);
            context.sendBroadcast(new Intent().setAction("com.quavalia.bydfans.service.ChatService.check.connect.info"));
        } else if (aIntent.getAction().equals("action_broadcast_net_change_available_no")) {
           friendView.showNetError();
        }
    }
}

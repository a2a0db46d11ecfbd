/*
 * Leaves the group chat screen. It broadcasts the chat-exit refresh action so other screens can
 * reload, finishes the activity, hides the keyboard and plays the exit animation.
 */
package com.quavalia.bydfans.xmpp.activity;

import android.content.Intent;
import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.ViewUtils;

class ExitChatClickListener implements View.OnClickListener {
    final GroupChatActivity activity;

    ExitChatClickListener(GroupChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent backintent = new Intent("com.quavalia.bydfans.xmpp.activity.ChatActivity.chat_exit_reflush_data");
        activity.sendBroadcast(backintent);
        activity.finish();
        ViewUtils.toggleSoftInput(false,activity);//退出去的时候隐藏键盘
        // This is called right after finish() so that this animation pair replaces the default
        // exit transition.
        activity.overridePendingTransition(R.anim.exit_enter,R.anim.exit_exit);
    }
}

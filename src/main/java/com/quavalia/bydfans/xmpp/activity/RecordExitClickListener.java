/*
 * Leaves the group record screen. It broadcasts the chat-exit refresh action, finishes the
 * activity and plays the exit animation.
 */
package com.quavalia.bydfans.xmpp.activity;

import android.content.Intent;
import android.view.View;

import com.quavalia.bydfans.R;

class RecordExitClickListener implements View.OnClickListener {
    final GroupChatRecordActivity activity;

    RecordExitClickListener(GroupChatRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent backintent = new Intent("com.quavalia.bydfans.xmpp.activity.ChatActivity.chat_exit_reflush_data");
        activity.sendBroadcast(backintent);
        activity.finish();
        // This must follow finish() for the custom exit animation to replace the default one.
        activity.overridePendingTransition(R.anim.exit_enter,R.anim.exit_exit);
    }
}

/*
 * Exit button handler for ChatRecordActivity: it broadcasts the chat_exit_reflush_data action,
 * finishes the activity and applies the exit animations.
 */
package com.quavalia.bydfans.xmpp.activity;

import android.content.Intent;
import android.view.View;

import com.quavalia.bydfans.R;

class ExitClickListener implements View.OnClickListener {
    final ChatRecordActivity activity;

    ExitClickListener(ChatRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent(
                "com.quavalia.bydfans.xmpp.activity.ChatActivity.chat_exit_reflush_data");
        activity.sendBroadcast(intent);
        // overridePendingTransition is called right after finish() so the exit_enter and exit_exit
        // animations are used for this close.
        activity.finish();
        activity.overridePendingTransition(R.anim.exit_enter, R.anim.exit_exit);
    }
}

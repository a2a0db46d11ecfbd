/*
 * Confirm-dialog handler on LiverInfoActivity. It dismisses the dialog, calls startChat, and opens
 * ChatActivity with chat mode 1 and the data extra set to "1".
 */
package com.quavalia.bydfans.home.functions.onlive.activity;

import android.os.Bundle;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.widget.ConfirmDialog;
import com.quavalia.bydfans.xmpp.activity.ChatActivity;

class ChatDialogClickListener implements ConfirmDialog.DialogClickListener {
    final LiverInfoActivity activity;

    ChatDialogClickListener(LiverInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(ConfirmDialog confirmDialog, int i, Object obj) {
        confirmDialog.dismiss();
        activity.startChat();
        // chatMode is static on ChatActivity and is set before that screen is started, so the
        // value is already in place when it launches.
        ChatActivity.chatMode = 1;
        Bundle bundle = new Bundle();
        bundle.putString(activity.getString(R.string.intent_key_data), "1");
        ActivityNavigator.startActivity(activity, ChatActivity.class, bundle);
    }
}

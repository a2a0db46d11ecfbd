/*
 * Handles the confirm dialog's button: it dismisses the dialog, lets the activity start the chat,
 * then opens ChatActivity in mode 1 with "1" stored under the intent data key.
 */
package com.quavalia.bydfans.home.functions.onlive.activity;

import android.os.Bundle;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.widget.ConfirmDialog;
import com.quavalia.bydfans.xmpp.activity.ChatActivity;

class ApplyToChatDialogListener implements ConfirmDialog.DialogClickListener {
    final LiveApplyToChatActivity activity;

    ApplyToChatDialogListener(LiveApplyToChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(ConfirmDialog dialog, int which, Object data) {
        dialog.dismiss();
        this.activity.startChat();
        // chatMode is a static field, set before the launch so the value is in place when
        // ChatActivity starts.
        ChatActivity.chatMode = 1;
        Bundle bundle = new Bundle();
        bundle.putString(this.activity.getString(R.string.intent_key_data), "1");
        ActivityNavigator.startActivity(this.activity, ChatActivity.class, bundle);
    }
}

package com.quavalia.bydfans.xmpp.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

/**
 * A click handler that dismisses the share dialog and broadcasts an action chosen by shareType,
 * leaving the share itself to whichever receiver listens for that action. Types 2, 4, 5, 6 and 7
 * each map to one action string.
 */
class ShareClickListener implements View.OnClickListener {

    final GroupChatActivity activity;
    final Dialog dialog;
    final int shareType;

    ShareClickListener(GroupChatActivity activity, Dialog dialog, int shareType) {
        this.activity = activity;
        this.dialog = dialog;
        this.shareType = shareType;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        Intent intent = new Intent();
        if(this.shareType == 2) {
            intent.setAction("com.quavalia.bydfans.xmpp.activity.GroupChatActivity.share.news");
        } else if(this.shareType == 4) {
            intent.setAction("com.quavalia.bydfans.dixun.acitvity.SelectContactsActivity.share.question");
        } else if(this.shareType == 5) {
            intent.setAction("com.quavalia.bydfans.dixun.acitvity.SelectContactsActivity.share.activity");
        } else if(this.shareType == 6) {
            intent.setAction("com.quavalia.bydfans.dixun.acitvity.SelectContactsActivity.share.store");
        } else if(this.shareType == 7) {
            intent.setAction("com.quavalia.bydfans.dixun.acitvity.SelectContactsActivity.share.knowage");
        }

        // Any other shareType leaves the Intent without an action, yet the broadcast is still
        // sent.
        this.activity.sendBroadcast(intent);
    }
}

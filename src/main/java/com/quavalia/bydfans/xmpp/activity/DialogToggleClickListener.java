/*
 * Dialog button listener that dismisses the dialog, then dismisses the whole group when the stored
 * member string is "1", and otherwise quits it.
 */
package com.quavalia.bydfans.xmpp.activity;

import com.quavalia.bydfans.widget.ConfirmDialog;

class DialogToggleClickListener implements ConfirmDialog.DialogClickListener {

    final ChatGroupInfo owner;

    DialogToggleClickListener(ChatGroupInfo chatGroupInfo) {
        owner = chatGroupInfo;
    }

    @Override
    public void onClick(ConfirmDialog confirmDialog, int i, Object o) {
        confirmDialog.dismiss();
        if (owner.groupInfo.getMembers().equals("1")) {
            owner.dismissGroup();
        } else {
            owner.quitGroup();
        }
    }
}

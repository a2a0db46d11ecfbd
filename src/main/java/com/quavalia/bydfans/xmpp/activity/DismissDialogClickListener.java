/*
 * Dialog button listener whose only action is closing the dialog; nothing on the owner page
 * changes.
 */
package com.quavalia.bydfans.xmpp.activity;

import com.quavalia.bydfans.widget.ConfirmDialog;

class DismissDialogClickListener implements ConfirmDialog.DialogClickListener {

    final ChatGroupInfo owner;

    DismissDialogClickListener(ChatGroupInfo chatGroupInfo) {
        owner = chatGroupInfo;
    }

    @Override
    public void onClick(ConfirmDialog confirmDialog, int i, Object o) {
        confirmDialog.dismiss();
    }
}

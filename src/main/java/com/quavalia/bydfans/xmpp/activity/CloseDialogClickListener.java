/*
 * Dialog button listener that only dismisses the dialog and leaves the owner page as it is.
 */
package com.quavalia.bydfans.xmpp.activity;

import com.quavalia.bydfans.widget.ConfirmDialog;

class CloseDialogClickListener implements ConfirmDialog.DialogClickListener {
    final ChatGroupInfo owner;

    CloseDialogClickListener(ChatGroupInfo chatGroupInfo) {
        owner = chatGroupInfo;
    }

    @Override
    public void onClick(ConfirmDialog confirmDialog, int i, Object o) {
        confirmDialog.dismiss();
    }
}

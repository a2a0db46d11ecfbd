/*
 * Confirm button listener: it dismisses the dialog first, then asks the owner page to quit the
 * group.
 */
package com.quavalia.bydfans.xmpp.activity;

import com.quavalia.bydfans.widget.ConfirmDialog;

class ConfirmDialogClickListener implements ConfirmDialog.DialogClickListener {
    final ChatGroupInfo owner;

    ConfirmDialogClickListener(ChatGroupInfo chatGroupInfo) {
        owner = chatGroupInfo;
    }

    @Override
    public void onClick(ConfirmDialog confirmDialog, int i, Object o) {
        confirmDialog.dismiss();// 取消对话框
        owner.quitGroup();

    }
}

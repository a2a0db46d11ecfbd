/*
 * Dialog button listener whose only action is dismissing the dialog; the owner page and its state
 * stay untouched.
 */
package com.quavalia.bydfans.xmpp.activity;

import com.quavalia.bydfans.widget.ConfirmDialog;

class CancelDialogClickListener implements ConfirmDialog.DialogClickListener {
    final ChatGroupInfo owner;

    CancelDialogClickListener(ChatGroupInfo chatGroupInfo) {
        owner = chatGroupInfo;
    }

    @Override
    public void onClick(ConfirmDialog confirmDialog, int i, Object o) {
        confirmDialog.dismiss();// 取消对话框
    }
}

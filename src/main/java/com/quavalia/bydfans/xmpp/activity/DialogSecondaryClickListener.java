/*
 * Dialog button listener that dismisses the dialog and then makes the owner page quit the group,
 * the same steps as ConfirmDialogClickListener.
 */
package com.quavalia.bydfans.xmpp.activity;

import com.quavalia.bydfans.widget.ConfirmDialog;

class DialogSecondaryClickListener implements ConfirmDialog.DialogClickListener {
    final ChatGroupInfo owner;


    DialogSecondaryClickListener(ChatGroupInfo chatGroupInfo) {
        owner = chatGroupInfo;
    }

    @Override
    public void onClick(ConfirmDialog confirmDialog, int i, Object o) {
        confirmDialog.dismiss();// 取消对话框
        owner.quitGroup();// 退出群
    }
}

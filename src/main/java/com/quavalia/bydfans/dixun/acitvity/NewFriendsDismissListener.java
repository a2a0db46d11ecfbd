/*
 * Dialog button listener for the new-friends screen that only dismisses the dialog and ignores the
 * which and position arguments.
 */
package com.quavalia.bydfans.dixun.acitvity;

import com.quavalia.bydfans.widget.ConfirmDialog;

class NewFriendsDismissListener implements ConfirmDialog.DialogClickListener {

    final NewFriendsActivity activity;

    NewFriendsDismissListener(NewFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(ConfirmDialog dialog, int which, Object position) {
        dialog.dismiss();
    }
}

/*
 * Positive-button handler for the login prompt from an avatar click. It closes the dialog, then
 * starts LoginOrRegistActivity for a result with request code 42, using the adapter's context4
 * reached through the parent listener.
 */
package com.quavalia.bydfans.dicar.adapter;

import com.quavalia.bydfans.commentbase.activity.LoginOrRegistActivity;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.widget.ConfirmDialog;

class LoginDialogConfirmListener implements ConfirmDialog.DialogClickListener {
    final MemberAvatarClickListener parent;

    LoginDialogConfirmListener(final MemberAvatarClickListener memberavatarclicklistener) {
        parent = memberavatarclicklistener;
    }

    @Override
    public void onClick(final ConfirmDialog confirmDialog, final int num, final Object obj) {
        confirmDialog.dismiss();
        ActivityNavigator.startActivityForResult(parent.adapter.context4, LoginOrRegistActivity.class, 42);
    }
}

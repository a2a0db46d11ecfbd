/*
 * Handles the confirm button of the login prompt opened from the share grid. It starts
 * LoginOrRegistActivity on the ShareView context reached through the item-click listener, then
 * dismisses the dialog.
 */
package com.quavalia.bydfans.view;

import com.quavalia.bydfans.commentbase.activity.LoginOrRegistActivity;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.widget.ConfirmDialog;

class LoginPromptListener implements ConfirmDialog.DialogClickListener {
    final ShareItemClickListener owner;

    LoginPromptListener(final ShareItemClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(ConfirmDialog dialog, int which, Object paramObj) {
        ActivityNavigator.startActivity(owner.owner.context, LoginOrRegistActivity.class);
        dialog.dismiss();
    }
}

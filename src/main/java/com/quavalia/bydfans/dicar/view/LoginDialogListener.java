/*
 * Handles the log-in prompt shown when a logged-out user picks the 迪讯好友 share entry: whichever
 * button is pressed, it opens LoginOrRegistActivity and closes the dialog, ignoring which and
 * para.
 */
package com.quavalia.bydfans.dicar.view;

import com.quavalia.bydfans.commentbase.activity.LoginOrRegistActivity;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.widget.ConfirmDialog;

class LoginDialogListener implements ConfirmDialog.DialogClickListener {
    final ShareItemClickListener itemClickListener;

    LoginDialogListener(ShareItemClickListener paramShareItemClickListener) {
        this.itemClickListener = paramShareItemClickListener;
    }

    public void onClick(ConfirmDialog confirmDialog, int which, Object para) {
        ActivityNavigator.startActivity(this.itemClickListener.shareView.context, LoginOrRegistActivity.class);
        confirmDialog.dismiss();
    }
}

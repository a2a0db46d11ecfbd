/*
 * Handles the login prompt dialog. A click opens the login or registration screen with the share
 * item listener owner's context, then dismisses the dialog; the id and clickType are ignored.
 */
package com.quavalia.bydfans.view;

import com.quavalia.bydfans.commentbase.activity.LoginOrRegistActivity;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.widget.ConfirmDialog;

 class LoginDialogClickListener implements ConfirmDialog.DialogClickListener {
     final ShareItemClickListener holder;

     LoginDialogClickListener(ShareItemClickListener holder) {
         this.holder = holder;
     }

     @Override
     public void onClick(ConfirmDialog loginDialog, int id, Object clickType) {
         ActivityNavigator.startActivity(this.holder.owner.context, LoginOrRegistActivity.class);
         loginDialog.dismiss();
     }
 }

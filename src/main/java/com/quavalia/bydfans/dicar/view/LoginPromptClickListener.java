/*
 * OK handler for ConfirmPopup. It always dismisses the popup, and only when the popup's message is
 * empty does it start the login-or-register screen for a result with request code 48.
 */
package com.quavalia.bydfans.dicar.view;

import android.view.View;

import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.commentbase.activity.LoginOrRegistActivity;

class LoginPromptClickListener implements View.OnClickListener {
    final ConfirmPopup popup;

    LoginPromptClickListener(ConfirmPopup popup) {
        this.popup = popup;
    }

    public void onClick(View v) {
        popup.dismiss();
        if (popup.message.equals("")) {
            ActivityNavigator.startActivityForResult(popup.context, LoginOrRegistActivity.class, 48);
        }
    }
}

/*
 * Positive button of JsBridge's login prompt. It closes the dialog, then opens the login screen
 * for result code 42 through the bridge's package-visible context; this is the same code
 * JsBridge.send uses.
 */
package com.quavalia.bydfans.dicar.bridge;

import com.quavalia.bydfans.commentbase.activity.LoginOrRegistActivity;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.widget.ConfirmDialog;

class LoginClickListener implements ConfirmDialog.DialogClickListener {
    final JsBridge bridge;

    LoginClickListener(JsBridge jsBridge) {
        this.bridge = jsBridge;
    }

    @Override
    public void onClick(ConfirmDialog dialog, int which, Object data) {
        dialog.dismiss();
        ActivityNavigator.startActivityForResult(this.bridge.context, LoginOrRegistActivity.class, 42);
    }
}

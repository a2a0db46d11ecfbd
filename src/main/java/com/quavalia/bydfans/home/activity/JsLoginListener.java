/*
 * Button listener for the login-required dialog opened by CustomWebChromeClient.showAlert. It
 * closes the dialog and starts LoginOrRegistActivity for a result from the WebView's context.
 */
package com.quavalia.bydfans.home.activity;

import android.webkit.WebView;

import com.quavalia.bydfans.commentbase.activity.LoginOrRegistActivity;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.widget.ConfirmDialog;

class JsLoginListener implements ConfirmDialog.DialogClickListener {
    final CustomWebChromeClient chromeClient;
    final WebView               view;

    JsLoginListener(CustomWebChromeClient chromeClient, WebView view) {
        this.chromeClient = chromeClient;
        this.view = view;
    }

    @Override
    public void onClick(ConfirmDialog paramConfirmDialog, int paramInt, Object paramObject) {
        paramConfirmDialog.dismiss();
        // Request code 48 is the value the receiving Activity must match to recognise this login
        // result.
        ActivityNavigator.startActivityForResult(this.view.getContext(), LoginOrRegistActivity.class, 48);
    }
}

/*
 * Positive button of the dialog ProgressChromeClient shows when a page alert asks the user to log
 * in. It closes the dialog and opens the login screen for result code 48, starting it from the web
 * view's own context.
 */
package com.quavalia.bydfans.dicar.web;

import android.webkit.WebView;

import com.quavalia.bydfans.commentbase.activity.LoginOrRegistActivity;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.widget.ConfirmDialog;

class LoginRequiredListener implements ConfirmDialog.DialogClickListener {
    final ProgressChromeClient chromeClient;
    final WebView webView;

    LoginRequiredListener(ProgressChromeClient progressChromeClient, WebView webView) {
        this.chromeClient = progressChromeClient;
        this.webView = webView;
    }

    @Override
    public void onClick(ConfirmDialog dialog, int which, Object data) {
        dialog.dismiss();
        ActivityNavigator.startActivityForResult(this.webView.getContext(), LoginOrRegistActivity.class, 48);
    }
}

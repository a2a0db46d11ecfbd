/*
 * Button listener for the confirm dialog from CustomWebChromeClient.onJsConfirm. Cancelling the
 * JsResult makes the page's confirm() return false, and then the dialog closes.
 */
package com.quavalia.bydfans.home.activity;

import android.webkit.JsResult;

import com.quavalia.bydfans.widget.ConfirmDialog;

class JsCancelListener implements ConfirmDialog.DialogClickListener {
    final CustomWebChromeClient chromeClient;
    final JsResult              result;

    JsCancelListener(CustomWebChromeClient chromeClient, JsResult result) {
        this.chromeClient = chromeClient;
        this.result = result;
    }

    @Override
    public void onClick(ConfirmDialog paramConfirmDialog, int paramInt, Object paramObject) {
        this.result.cancel();
        paramConfirmDialog.dismiss();
    }
}

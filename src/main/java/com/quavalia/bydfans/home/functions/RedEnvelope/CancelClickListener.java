/*
 * Dialog button handler that answers a pending JavaScript confirm with cancel, so the page's
 * confirm() call returns false. It then dismisses the dialog.
 */
package com.quavalia.bydfans.home.functions.RedEnvelope;

import android.webkit.JsResult;

import com.quavalia.bydfans.widget.ConfirmDialog;

class CancelClickListener implements ConfirmDialog.DialogClickListener {
    final RedEnvelopeChromeClient chromeClient;
    final JsResult result;

    CancelClickListener(RedEnvelopeChromeClient chromeClient, JsResult result) {
        this.chromeClient = chromeClient;
        this.result = result;
    }

    @Override
    public void onClick(ConfirmDialog dialog, int which, Object tag) {
        result.cancel();
        dialog.dismiss();
    }
}

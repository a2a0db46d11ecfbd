/*
 * Replaces the WebView's built-in JavaScript confirm box with the app's two-button dialog, wiring
 * the dialog's buttons to confirm or cancel the same JsResult.
 */
package com.quavalia.bydfans.home.functions.RedEnvelope;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.quavalia.bydfans.util.DialogUtils;

class RedEnvelopeChromeClient extends WebChromeClient {
    final RedEnvelopeWebActivity activity;

    RedEnvelopeChromeClient(RedEnvelopeWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        DialogUtils.showTwoButtonDialog(view.getContext(), null, message,
                new ConfirmClickListener(this, result),
                new CancelClickListener(this, result));
        // Returning true tells the WebView that the prompt is handled here. The result stays
        // pending until one of the buttons answers it.
        return true;
    }
}

/*
 * Keeps link navigation inside the push-message WebView.
 */
package com.quavalia.bydfans.commentbase.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class PushMessageWebViewClient extends WebViewClient {
    final PushMessageWebActivity activity;

    PushMessageWebViewClient(PushMessageWebActivity act) {
        activity = act;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the URL in this same view and returning true keeps the link from being handed to
        // another app.
        view.loadUrl(url);
        return true;
    }
}

/*
 * WebViewClient for the red envelope page that routes links. tel: links open the dialer, and http
 * links to a host other than the static RedEnvelopeWebActivity.url open in an outside app.
 * Everything else loads in the WebView. Page start and finish show and dismiss a loading dialog,
 * load errors also dismiss it, and SSL errors cancel the load.
 */
package com.quavalia.bydfans.home.functions.RedEnvelope;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.task.ProgressDialogUtil;

class RedEnvelopeWebViewClient extends WebViewClient {
    final RedEnvelopeWebActivity activity;

    RedEnvelopeWebViewClient(RedEnvelopeWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // ACTION_DIAL opens the dialer with the number filled in, without placing the call.
        if (url.startsWith("tel:")) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.DIAL");
            intent.setData(Uri.parse(url));
            activity.startActivity(intent);
            return true;
        } else if (url.startsWith("http") && !isSameHost(url)) {
            // Links to other sites open in the browser: the bridge and the auth are the red envelope site's alone.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return true;
        } else {
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    /**
     * Hosts are compared case-insensitively, so "HOST" matches "host". A URL with no host never
     * matches.
     */
    private boolean isSameHost(String url) {
        String host = Uri.parse(url).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(RedEnvelopeWebActivity.url).getHost());
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        ProgressDialogUtil.dismiss();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        ProgressDialogUtil.show(activity, activity.getString(R.string.loading_mention), false);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Any certificate error cancels the load instead of proceeding.
        handler.cancel();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // The loading dialog is dismissed here as well, so a failed load does not leave it on
        // screen.
        super.onReceivedError(view, errorCode, description, failingUrl);
        ProgressDialogUtil.dismiss();
    }
}

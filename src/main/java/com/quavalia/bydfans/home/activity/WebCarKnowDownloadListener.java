/*
 * Passes downloads started in WebCarKnowActivity's WebView to whatever app handles an ACTION_VIEW
 * intent for the URL.
 */
package com.quavalia.bydfans.home.activity;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

class WebCarKnowDownloadListener implements DownloadListener {

    final WebCarKnowActivity activity;

    WebCarKnowDownloadListener(WebCarKnowActivity activity) {
        this.activity = activity;
    }

    public void onDownloadStart(String downloadUrl, String userAgent, String contentDisposition,
                                String mimetype, long contentLength) {
        if ((downloadUrl == null) || (!downloadUrl.startsWith("http://") && !downloadUrl.startsWith("https://")))
            return;
        activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(downloadUrl)));
    }
}

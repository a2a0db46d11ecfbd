/*
 * Passes web view downloads to an external viewer. Only http and https URLs are opened with
 * ACTION_VIEW; null URLs and other schemes are ignored without any message.
 */
package com.quavalia.bydfans.commentbase.activity;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

class WebDownloadListener implements DownloadListener {

    final WebViewShowActivity activity;

    WebDownloadListener(WebViewShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent,
                                String contentDisposition, String mimetype,
                                long contentLength) {

        if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }
}

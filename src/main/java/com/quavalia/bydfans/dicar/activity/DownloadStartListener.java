/*
 * Turns a web view download request into an ACTION_VIEW intent, so another app opens the URL.
 */
package com.quavalia.bydfans.dicar.activity;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Handles web view download requests by opening the URL externally.
 */
class DownloadStartListener implements DownloadListener {

    final NewsDetailActivity activity;

    DownloadStartListener(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent,
                                String contentDisposition, String mimetype, long contentLength) {
        // Only http and https URLs are passed on; null and any other scheme are ignored, and the
        // user agent, disposition, MIME type and length are not used.
        if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(intent);
        }
    }
}

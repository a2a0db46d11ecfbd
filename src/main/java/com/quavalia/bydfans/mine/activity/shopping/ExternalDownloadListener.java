/*
 * Hands a WebView download to whatever app handles ACTION_VIEW for its URL instead of downloading
 * it here. Only http and https URLs are forwarded; a null URL or any other scheme is dropped
 * without notice.
 */
package com.quavalia.bydfans.mine.activity.shopping;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

class ExternalDownloadListener implements DownloadListener {
    final MineShoppingActivity activity;

    ExternalDownloadListener(MineShoppingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }
}

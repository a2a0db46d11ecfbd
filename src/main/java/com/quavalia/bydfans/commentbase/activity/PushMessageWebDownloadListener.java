package com.quavalia.bydfans.commentbase.activity;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

class PushMessageWebDownloadListener implements DownloadListener {
    final PushMessageWebActivity activity;

    PushMessageWebDownloadListener(PushMessageWebActivity act) {
        activity = act;
    }

    @Override
    public void onDownloadStart(String url, String userAgent,
                                String contentDisposition, String mimetype, long contentLength) {

        // Only http and https links go to an external viewer. Other schemes and null are ignored.
        if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                    .parse(url));
            activity.startActivity(intent);
        }
    }
}

/*
 * Opens download links from the shop WebView in another app through an ACTION_VIEW intent, started
 * from the fragment; only http and https URLs are handed on, and null URLs or other schemes are
 * ignored.
 */
package com.quavalia.bydfans.shopping.fragment;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

class DownloadStartListener implements DownloadListener
{
    DownloadStartListener(ShoppingFragment shoppingfragment)
    {
        this.fragment = shoppingfragment;
    }

    final ShoppingFragment fragment;

    @Override
    public void onDownloadStart(String url, String userAgent,
            String contentDisposition, String mimetype, long contentLength)
    {
        if(url != null && (url.startsWith("http://") || url.startsWith("https://"))){
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            fragment.startActivity(intent);
         }
    }
}

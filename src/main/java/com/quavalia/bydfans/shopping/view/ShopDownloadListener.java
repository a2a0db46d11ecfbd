/*
 * Opens download links from the member shop WebView in another app through an ACTION_VIEW intent
 * started from the given context; null URLs and any scheme other than http or https are ignored.
 */
package com.quavalia.bydfans.shopping.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

class ShopDownloadListener implements DownloadListener
{
    ShopDownloadListener(MyShoppingComView shoppingcomview, Context context)
    {
        this.shoppingView = shoppingcomview;
        this.context=context;
    }

    final MyShoppingComView shoppingView;
	private final Context context;

    @Override
    public void onDownloadStart(String url, String userAgent,
            String contentDisposition, String mimetype, long contentLength)
    {
    	if(url != null && (url.startsWith("http://") || url.startsWith("https://"))){
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            context.startActivity(intent);
         }
    }
}

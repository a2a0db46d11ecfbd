/*
 * Listens for the goback action that MineShoppingActivity registers it for. When
 * ShoppingWebChromeClient holds a pay order id, it loads that order's payment-result page into the
 * activity's WebView. For example, id 123 loads paycenter-result_pay-123.html, a URL whose prefix
 * onKeyDown matches.
 */
package com.quavalia.bydfans.mine.activity.shopping;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quavalia.bydfans.shopping.webview.ShoppingWebChromeClient;

class PayResultReceiver extends BroadcastReceiver {
    final MineShoppingActivity activity;

    PayResultReceiver(MineShoppingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.quavalia.bydfans.shopping.fragment.ShoppingFragment.MyShopWebChromeClient.goback")
                && ShoppingWebChromeClient.payOrderId != null) {
            activity.webView.loadUrl("https://shop.example/mall/wap/paycenter-result_pay-"
                    + ShoppingWebChromeClient.payOrderId + ".html");
        }
    }
}

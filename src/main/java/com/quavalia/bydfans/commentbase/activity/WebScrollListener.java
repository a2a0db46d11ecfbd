/*
 * Scroll listener for the web view screen. Its callback is empty, so scroll changes trigger
 * nothing here.
 */
package com.quavalia.bydfans.commentbase.activity;

import com.quavalia.bydfans.dicar.view.MyWebView;

class WebScrollListener implements MyWebView.OnScrollChangedListener {

    final WebViewShowActivity activity;

    WebScrollListener(WebViewShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
    }
}

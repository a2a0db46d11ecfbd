package com.quavalia.bydfans.dicar.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps links of a forum notice inside the notice's own web view.
 */
class PostNoticeWebViewClient extends WebViewClient {
	final BBSNoticePostActivity activity;

	PostNoticeWebViewClient(BBSNoticePostActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}

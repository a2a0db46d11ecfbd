/*
 * Shows a web page inside the app with a JavaScript bridge, passing the user's auth token and
 * union id in the URL. initView finds the title bar, the WebView and a hint view. initData relies
 * on those fields, so it must run after initView. If the launching intent has extras, initData
 * configures the WebView and loads the built URL; with no extras it only reveals the hint view.
 */
package com.quavalia.bydfans.home.functions.rednvelopee;

import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.shopping.web.ShoppingJsInterface;
import com.quavalia.bydfans.view.TitleView;

public class RedEnvelopeWebActivity extends BaseActivity {

	private TitleView titleView;
	private WebView webView;
	/**
	 * Static, so its value is shared by every instance. initData appends parameters that each
	 * start with '&', so any '?' separator must already be part of this value.
	 */
	public static String baseUrl = "";
	private String unionId;
	private View weixinHintView;

	@Override
	protected final int getLayoutId() {

		return R.layout.activity_red_envelope_web;
	}

	@Override
	protected final void initView() {
		titleView = (TitleView) findViewById(R.id.view_title);
		titleView.setActivityFinish(this);

		webView = (WebView) findViewById(R.id.webview_red_envolope);
		weixinHintView = findViewById(R.id.view_no_install_weixin);
	}

	@Override
	protected final void initData() {
		Intent intent = getIntent();
		// The branch depends only on whether any extras exist, not on the unionid key itself. A
		// bundle without that key leaves unionId null, and the URL then carries the text "null".
		if (intent.getExtras() != null) {
			unionId = intent.getExtras().getString("unionid");
			webView.setWebViewClient(new RedEnvelopeWebViewClient(this));
			webView.setWebChromeClient(new RedEnvelopeWebChromeClient(this));
			webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
			webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

			WebSettings webSettings = webView.getSettings();
			webSettings.setJavaScriptEnabled(true);
			// Page scripts must call the bridge by this exact name, spelled as written.
			webView.addJavascriptInterface(new ShoppingJsInterface(this), "JSListner");

			webSettings.setLoadsImagesAutomatically(true);
			webSettings.setDefaultTextEncodingName("utf-8");
			webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
			webSettings.setUseWideViewPort(true);
			webSettings.setLoadWithOverviewMode(true);
			webSettings.setPluginState(WebSettings.PluginState.ON);

			StringBuilder webUrl = new StringBuilder("");
			// For example, a baseUrl of "X?id=1" with token "t" and unionid "u" gives
			// "X?id=1&isapp=yes&auth=t&unionid=u". None of the values are URL-encoded.
			webUrl.append(baseUrl).append("&isapp=yes").append("&auth=").append(TApplication.authToken).append("&unionid=")
					.append(unionId);
			webView.loadUrl(webUrl.toString());
		} else {
			// The WebView is neither configured nor loaded on this path.
			weixinHintView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected final void initListener() {


	}

	@Override
	protected final void initExtra() {

	}

}

/*
 * Screen that shows the red envelope web page in a WebView. BaseActivity's hooks supply the layout
 * and find the views. initGetData then either configures the WebView and loads the page, when the
 * intent has extras, or shows noWeixinView. The address is built from the static url plus the auth
 * token and the unionid extra, and the page gets a JavaScriptBridge under the name "JSListner".
 */
package com.quavalia.bydfans.home.functions.RedEnvelope;

import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.shopping.jsbridge.JavaScriptBridge;
import com.quavalia.bydfans.view.TitleView;

public class RedEnvelopeWebActivity extends BaseActivity {
    private TitleView titleView;
    private WebView webView;
    private View noWeixinView;

    /**
     * Because it is static, RedEnvelopeWebViewClient reads the same value when comparing link
     * hosts. loadUrl appends parameters that begin with "&", so this value is expected to carry a
     * query string already.
     */
    public static String url = "";
    private String unionId;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_red_envelope_web;
    }

    @Override
    protected void findViews() {
        titleView = (TitleView) findViewById(R.id.view_title);
        titleView.setActivityFinish(this);

        webView = (WebView) findViewById(R.id.webview_red_envolope);
        noWeixinView = findViewById(R.id.view_no_install_weixin);
    }

    @Override
    protected void widgetListener() {

    }

    @Override
    protected void initGetData() {
        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            // Extras can be present without "unionid". The string is then null and ends up in the
            // address as "null".
            unionId = intent.getExtras().getString("unionid");
            setupWebView();
        } else {
            noWeixinView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void init() {

    }

    public void setupWebView() {
        // Both clients are set before loadUrl, so the first page load already shows the loading
        // dialog and uses the custom confirm dialog.
        webView.setWebViewClient(new RedEnvelopeWebViewClient(this));
        webView.setWebChromeClient(new RedEnvelopeChromeClient(this));

        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // The bridge is registered before loadUrl, so scripts on the first page can already call
        // it as JSListner.
        webView.addJavascriptInterface(new JavaScriptBridge(this), "JSListner");
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        // The auth value comes from TApplication.authToken.
        webView.loadUrl(url + "&isapp=yes&auth=" + TApplication.authToken + "&unionid=" + unionId);
    }
}

/*
 * Shows a web page in a MyWebView with a progress bar and back and forward buttons. findViews sets
 * up the views and WebSettings, and initGetData reads the URL from the intent and hooks up the
 * buttons. widgetListener attaches the page, progress, scroll and touch listeners. init loads the
 * URL read in initGetData, so initGetData must run first. Button visibility follows canGoBack and
 * canGoForward and is refreshed on each click and after each page finishes.
 */
package com.quavalia.bydfans.commentbase.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.dicar.web.ProgressChromeClient;
import com.quavalia.bydfans.dicar.view.MyWebView;
import com.quavalia.bydfans.view.TitleView;

/**
 * webview加载
 */
@SuppressLint("SetJavaScriptEnabled")
public class WebViewShowActivity extends BaseActivity implements View.OnClickListener {

    private MyWebView webView;
    private ImageView forwardButton;
    private ImageView backButton;
    private String url;
    private TitleView titleView;
    private ProgressBar progressBar;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_webview_show;
    }

    @Override
    protected void findViews() {

        webView = (MyWebView) findViewById(R.id.web_content);

        forwardButton = (ImageView) findViewById(R.id.img_forward);
        backButton = (ImageView) findViewById(R.id.img_back);
        titleView = (TitleView) findViewById(R.id.title_view);
        titleView.setActivityFinish(this);

        webView = (MyWebView) findViewById(R.id.web_content);
        progressBar = (ProgressBar) findViewById(R.id.webview_prb);
        // The range 0–100 matches the load progress that WebView reports.
        progressBar.setMax(100);

        WebSettings settings = webView.getSettings();
        // JavaScript is enabled, zoom controls are built in, and pages are laid out at overview
        // scale on a wide viewport with plugins allowed.
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setTextSize(WebSettings.TextSize.SMALLER);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        webView.setDownloadListener(new WebDownloadListener(this));

    }

    @Override
    protected void initGetData() {

        Bundle bundle = this.getIntent().getExtras();
        // The intent must carry extras. The URL is read with the intent_key_url string resource as
        // its key, and a missing key leaves url null.
        url = bundle.getString(this.getString(R.string.intent_key_url));

        backButton.setOnClickListener(this);
        forwardButton.setOnClickListener(this);
    }

    @SuppressLint("JavascriptInterface")
    @Override
    protected void widgetListener() {

        webView.setWebViewClient(new WebClient());
        webView.setWebChromeClient(new ProgressChromeClient(progressBar));
        webView.setOnCustomScroolChangeListener(new WebScrollListener(this));
        webView.setOnTouchListener(new WebTouchListener(this));
    }

    @Override
    protected void onPause() {
        super.onPause();

        // A finishing activity first loads about:blank to replace the current page before the
        // WebView pauses.
        if (isFinishing()) {
            this.webView.loadUrl("about:blank");
        }
        this.webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.webView.onResume();
    }

    @Override
    protected void init() {

        // The buttons are set from the history right after loadUrl, and onPageFinished sets them
        // again once the page has loaded.
        webView.loadUrl(url);

        if (webView.canGoBack()) {
            backButton.setVisibility(View.VISIBLE);
        } else {
            backButton.setVisibility(View.INVISIBLE);
        }
        if (webView.canGoForward()) {
            forwardButton.setVisibility(View.VISIBLE);
        } else {
            forwardButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_forward:
                webView.goForward();

                // Visibility is read after the move, so a forward step onto the last page hides
                // the button.
                if (webView.canGoForward()) {
                    forwardButton.setVisibility(View.VISIBLE);
                } else {
                    forwardButton.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.img_back:
                webView.goBack();

                // Stepping back onto the first page hides the back button.
                if (webView.canGoBack()) {
                    backButton.setVisibility(View.VISIBLE);
                } else {
                    backButton.setVisibility(View.INVISIBLE);
                }
                // After a back step there is always a page ahead, so forward is shown without
                // asking the WebView.
                forwardButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * web客户端
     */
    private class WebClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Keeps the default handling, so the WebView itself loads links clicked inside the
            // page.
            return super.shouldOverrideUrlLoading(view, url);
        }


        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Keeps both buttons in step with the history after every load, including navigation
            // started inside the page.
            backButton.setVisibility(view.canGoBack() ? View.VISIBLE : View.INVISIBLE);
            forwardButton.setVisibility(view.canGoForward() ? View.VISIBLE : View.INVISIBLE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

}

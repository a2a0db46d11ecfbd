/*
 * Opens a URL from intent extras in a WebView with JavaScript on and pages fitted to the screen
 * width. The title falls back to push_message_title when the extra is empty. Navigation, downloads
 * and the title bar back button are handled by PushMessageWebViewClient,
 * PushMessageWebDownloadListener and PushMessageWebClickListener. The back key walks back through
 * the WebView history first and calls backToMain only when there is none left.
 */
package com.quavalia.bydfans.commentbase.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.view.TitleView;

/**
 * 推送消息（网页）：在页面内打开推送或功能项的链接
 */
public class PushMessageWebActivity extends BaseActivity {

    private TitleView titleView;
    private WebView webView;
    private String url;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_push_message_web;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void findViews() {
        titleView = (TitleView) findViewById(R.id.view_title);
        webView = (WebView) findViewById(R.id.web_content);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        // Wide viewport together with overview mode makes the page fit the screen width at first
        // load.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }

    @Override
    protected void initGetData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            url = bundle.getString(getString(R.string.intent_key_url));
            String title = bundle.getString(getString(R.string.intent_title_name));
            // With no extras at all, the title is left as it is and url stays null.
            titleView.setTitle(TextUtils.isEmpty(title) ? getString(R.string.push_message_title) : title);
        }
    }

    @Override
    protected void widgetListener() {
        titleView.setBackButton(new PushMessageWebClickListener(this));
        webView.setWebViewClient(new PushMessageWebViewClient(this));
        webView.setDownloadListener(new PushMessageWebDownloadListener(this));
    }

    @Override
    protected void init() {
        // A null or empty url loads nothing, so the page stays blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    /**
     * 返回主界面（从通知栏进入时主界面可能不在）
     */
    void backToMain() {
        ActivityNavigator.startActivityClearTop(this, MainActivity.class);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: after following two links, two back presses return to the first page, and a
            // third press goes to the main screen.
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                backToMain();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

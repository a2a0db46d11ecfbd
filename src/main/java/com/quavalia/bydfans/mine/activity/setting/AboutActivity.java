/*
 * Shows an about page: a title bar whose back control finishes the activity, and a WebView that
 * renders the bundled about.html asset, reusing the disclaimers layout.
 */
package com.quavalia.bydfans.mine.activity.setting;

import android.webkit.WebView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.view.TitleView;

public class AboutActivity extends BaseActivity {

    private TitleView titleView;
    private WebView webView;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_disclaimers;
    }

    @Override
    protected void findViews() {
        titleView = (TitleView) findViewById(R.id.view_title);
        webView = (WebView) findViewById(R.id.web_content);
        titleView.setActivityFinish(this);
        titleView.setTitle(getString(R.string.activity_about_title));
    }

    @Override
    protected void init() {
        // The android_asset path makes WebView read the page from the app's own assets folder
        // rather than a remote server.
        webView.loadUrl("file:///android_asset/about.html");
    }

    @Override
    protected void initGetData() {

    }

    @Override
    protected void widgetListener() {

    }

}

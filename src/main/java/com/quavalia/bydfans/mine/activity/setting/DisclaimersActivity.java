/*
 * Shows the bundled disclaimers.html page in a WebView below a title bar whose back control closes
 * the screen; it sets its own content view in onCreate and looks up its views in init instead of
 * findViews.
 */
package com.quavalia.bydfans.mine.activity.setting;

import android.os.Bundle;
import android.webkit.WebView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.view.TitleView;

public class DisclaimersActivity extends BaseActivity {

    private TitleView titleView;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same layout resource that getContentViewId returns.
        setContentView(R.layout.activity_disclaimers);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_disclaimers;
    }

    @Override
    protected void findViews() {
    }

    @Override
    protected void init() {
        // findViews does no lookups in this class, so both views are found here; no title text is
        // set on titleView.
        titleView = (TitleView) findViewById(R.id.view_title);
        titleView.setActivityFinish(this);
        webView = (WebView) findViewById(R.id.web_content);
        webView.loadUrl("file:///android_asset/disclaimers.html");
    }

    @Override
    protected void initGetData() {

    }

    @Override
    protected void widgetListener() {

    }

}

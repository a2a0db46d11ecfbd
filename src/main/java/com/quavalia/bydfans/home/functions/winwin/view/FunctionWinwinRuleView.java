/*
 * Displays the win-win rules page: the layout is inflated into this LinearLayout and its WebView
 * loads a fixed page address passed through HttpHelper.backendUrl.
 */
package com.quavalia.bydfans.home.functions.winwin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.HttpHelper;

public class FunctionWinwinRuleView extends LinearLayout {

    /**
     * 窗体根view
     */
    private View rootView;

    private WebView webView;

    public FunctionWinwinRuleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FunctionWinwinRuleView(Context context) {
        super(context);
        init(context);
    }

    /**
     * 初始化
     */
    private void init(Context context) {
        rootView = View.inflate(context, R.layout.view_function_winwin_rule, this);
        webView = (WebView) rootView.findViewById(R.id.webview_rule);
        // The page loads once, at construction; no WebView settings are changed here, so it runs
        // with the WebView defaults.
        webView.loadUrl(HttpHelper.backendUrl("http://webappadmin.example/rule_new.html"));
    }
}

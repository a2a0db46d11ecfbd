/*
 * Shows one of the shop's member pages (orders, addresses or returns) in a WebView. The static
 * webUrlType picks the page, and the auth token is appended to its URL. init configures the
 * WebView before loading the page, and initGetData registers a receiver that loads the
 * payment-result page; onDestroy unregisters it. The back key is routed by the current URL: a
 * payment-result page reloads the chosen list, a list page closes the screen, and other pages step
 * back through history. File-chooser callbacks stored through the setters are answered once in
 * onActivityResult and then cleared.
 */
package com.quavalia.bydfans.mine.activity.shopping;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.common.ResourceReleaser;
import com.quavalia.bydfans.util.LogUtil;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.dicar.view.MyWebView;
import com.quavalia.bydfans.shopping.jsbridge.JavaScriptBridge;
import com.quavalia.bydfans.shopping.webview.ShoppingWebChromeClient;
import com.quavalia.bydfans.shopping.webview.ShoppingWebViewClient;

public class MineShoppingActivity extends BaseActivity {

    /**
     * Package-visible so PayResultReceiver can load the payment-result page into it.
     */
    MyWebView webView;
    /**
     * 类型
     */
    public static int webUrlType = 0;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_mine_shopping;
    }


    @Override
    protected void findViews() {
        webView = (MyWebView) findViewById(R.id.webview_mine);
    }

    /**
     * Registered in initGetData and released in onDestroy, which nulls it after unregistering so a
     * second pass does not unregister it again.
     */
    private BroadcastReceiver payResultReceiver;

    @Override
    protected void initGetData() {
        IntentFilter intentFilter = new IntentFilter();
        // Same action string PayResultReceiver checks, so the two must change together.
        intentFilter.addAction("com.quavalia.bydfans.shopping.fragment.ShoppingFragment.MyShopWebChromeClient.goback");
        payResultReceiver = new PayResultReceiver(this);
        registerReceiver(payResultReceiver, intentFilter);
    }

    @Override
    protected void widgetListener() {

    }

    @Override
    protected void init() {
        // The clients, settings and JavaScript bridge are set up first, so the first request
        // already uses them.
        initWebView(webView, this);
        loadUrl();
    }

    @SuppressLint("NewApi")
    public void initWebView(final MyWebView webView, Context mContext) {
        webView.setDownloadListener(new ExternalDownloadListener(this));
        webView.setWebViewClient(new ShoppingWebViewClient(mContext, webView, 2));
        webView.setWebChromeClient(new ShoppingWebChromeClient(mContext, webView));
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        WebSettings webSettings = webView.getSettings();
        // JavaScript must be on for the page to reach the bridge object registered next under the
        // name JSListner.
        webSettings.setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new JavaScriptBridge(mContext), "JSListner");

        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);// 设置布局
        webSettings.setUseWideViewPort(true); // 关键点,设置WebView能够显示的页面内容为多大
        // Together with the wide viewport, this opens the page zoomed out to fit the screen width.
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setBlockNetworkLoads(false);
        webSettings.setBlockNetworkImage(false);// 是否阻塞网络图片
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 指定缓存文件夹
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // One folder under TApplication.SDCARD_ROOT serves as both the database path and the
        // app-cache path.
        String cacheDirPath = TApplication.SDCARD_ROOT + "webCache/";
        LogUtil.debug("cacheDirPath=" + cacheDirPath);
        // 设置数据库路径
        webSettings.setDatabasePath(cacheDirPath);
        // 设置缓存路径
        webSettings.setAppCachePath(cacheDirPath);
        webSettings.setAppCacheEnabled(true);// 开启缓存功能

        // 适配5.0不允许http和https混合使用情况
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    /**
     * Loads the page for webUrlType 1 (orders), 2 (addresses) or 3 (returns). Any other value,
     * including the default 0, leaves the WebView as it is. The auth token is read at call time,
     * so each reload uses the current one.
     */
    public void loadUrl() {
        switch (webUrlType) {
            case 1://我的订单列表
                webView.loadUrl("https://shop.example/mall/wap/member-orders.html?v=test&isapp=yes&auth="
                        + TApplication.authToken);
                break;

            case 2: //我的收货地址
                webView.loadUrl("https://shop.example/mall/wap/member-receiver.html?v=test&isapp=yes&auth="
                        + TApplication.authToken);
                break;

            case 3: // 我的退货/退款
                webView.loadUrl("https://shop.example/mall/wap/member-return_list.html?v=test&isapp=yes&auth="
                        + TApplication.authToken);
                break;
        }
    }

    @Override
    protected void onReceive(Context context, Intent intent) {
        // On the ChatService warning_out_login action, the chosen page is requested again with the
        // current token; the base class then handles the intent as well.
        if (intent.getAction().equals("com.quavalia.bydfans.service.ChatService.warning_out_login")) {
            loadUrl();
        }

        super.onReceive(context, intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only key-down events on a WebView with a loaded URL are routed by URL; everything else
        // goes to the default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && !TextUtils.isEmpty(webView.getUrl())) {
            // PayResultReceiver loads pages with this prefix. From there, back clears cache and
            // history and reloads the list chosen by webUrlType instead of closing.
            if (webView.getUrl().startsWith("https://shop.example/mall/wap/paycenter-result_pay-")) {
                webView.clearCache(true);//清除缓存,针对页面
                webView.clearHistory();//清除历史,针对第一个页面
                loadUrl();
            } else {
                // The bare list URLs, with no query, close the screen.
                if (webView.getUrl().equals("https://shop.example/mall/wap/member-orders.html") ||
                        webView.getUrl().equals("https://shop.example/mall/wap/member-receiver.html") ||
                        webView.getUrl().equals("https://shop.example/mall/wap/member-return_list.html")) {
                    finish();
                } else if (webView.getUrl().startsWith("https://shop.example/mall/wap/member-orders.html?v=test&isapp=yes&auth=")) {
                    finish();
                } else {
                    if (webView.canGoBack()) {
                        webView.goBack();

                    } else {
                        // Nothing left to go back to, so the base class handles the key.
                        return super.onKeyDown(keyCode, event);
                    }
                }
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
        // Consumes the key once one of the URL branches has acted on it.
        return true;
    }


    @Override
    protected void onDestroy() {
        // Released before super.onDestroy. The receiver is unregistered afterwards, and only if it
        // is still held.
        ResourceReleaser.release();
        super.onDestroy();
        if (payResultReceiver != null) {
            unregisterReceiver(payResultReceiver);
            payResultReceiver = null;
        }
    }

    /**
     * Pending file-chooser callbacks, in single-Uri and Uri[] form. They are set through the
     * setters below and answered at most once.
     */
    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mUploadMessageAboveL;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only results for request code 0x35 are handled, and only while a callback is pending;
        // all others are ignored.
        if (requestCode == 0x35 && (mUploadMessage != null || mUploadMessageAboveL != null)) {
            // A cancelled pick or a missing intent yields null, which tells the callback nothing
            // was chosen.
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();

            // When both callbacks are pending, the Uri[] form takes priority.
            if (mUploadMessageAboveL != null)
                onActivityResultAboveL(requestCode, resultCode, intent);
            else if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != 0x35 || mUploadMessageAboveL == null) {
            return;
        }
        // Stays null unless the pick succeeded with an intent, so a cancel still answers the
        // callback with null.
        Uri[] results = null;

        if (resultCode == RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                // Several picks arrive as ClipData; for example, three files give a three-entry
                // array.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }

                // If a data string is present, it replaces any ClipData array with a one-entry
                // array.
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        mUploadMessageAboveL.onReceiveValue(results);
        // Cleared so the callback is answered only once.
        mUploadMessageAboveL = null;
    }

    public ValueCallback<Uri> getmUploadMessage() {
        return mUploadMessage;
    }

    public void setmUploadMessage(ValueCallback<Uri> uploadMessage) {
        this.mUploadMessage = uploadMessage;
    }

    public ValueCallback<Uri[]> getmUploadMessageAboveL() {
        return mUploadMessageAboveL;
    }

    public void setmUploadMessageAboveL(ValueCallback<Uri[]> uploadMessageAboveL) {
        this.mUploadMessageAboveL = uploadMessageAboveL;
    }


    /**
     * Runs BackKeyRunnable on a new thread, because its synchronous key injection cannot run on
     * the main thread.
     */
    public void payWithAL() {
        Runnable payRunnable = new BackKeyRunnable(this);
        // new或新建一个线程对象并交给start()，那么这个线程就开始执行
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}

/*
 * Hosts the member shop pages, favourites or comments, in a WebView from the view's layout.
 * initViews finds the WebView and initListeners configures it through setupWebView. Callers pick
 * the page with the static pageType and then call loadPageByType. The scroll listener and
 * contentHeight together inject the comment image script again as the page grows.
 */
package com.quavalia.bydfans.shopping.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.LogUtil;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.dicar.view.MyWebView;
import com.quavalia.bydfans.shopping.jsbridge.JavaScriptBridge;
import com.quavalia.bydfans.shopping.webview.ShoppingWebChromeClient;
import com.quavalia.bydfans.shopping.webview.ShoppingWebViewClient;
import com.quavalia.bydfans.view.BaseView;

/**
 * 我的商城模块nativie主页面
 *  可直接引用并展现我的收藏、我的评论
 */
public class MyShoppingComView extends BaseView {

	//当前页面标识ID 1 商品收藏2.我的评论
	public static int pageType= 0;
	
	private MyWebView webView;
	// 上次注入脚本时的网页内容高度
	int contentHeight;
	
	public MyShoppingComView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyShoppingComView(Context context) {
		super(context);
	}

	@Override
	protected int getContentViewId() {
		return R.layout.activity_mine_shopping;
	}

	@Override
	protected void initViews() {
		webView = (MyWebView) findViewById(R.id.webview_mine);
	}

	@Override
	protected void initData() {
		
	}

	@Override
	protected void initListeners() {
		// Uses the context held by BaseView; webView is still null here unless initViews has
		// already run.
		setupWebView(webView, context);
	}
	
	/**
	 * 初始化Mywebview
	 * @param myWebView
	 */
	@SuppressLint("NewApi")
	public void setupWebView(MyWebView myWebView, Context context) {
		// 设置webview下载监听
		myWebView.setDownloadListener(new ShopDownloadListener(this, context));
		
		// Passes 2 here where ShoppingFragment passes 1 for its own WebView client.
		myWebView.setWebViewClient(new ShoppingWebViewClient(context, myWebView,2));
		myWebView.setWebChromeClient(new ShoppingWebChromeClient(context,myWebView));
		WebSettings webSettings = myWebView.getSettings();
		// 启用硬件加速
		myWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		//webview滚动条
		myWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		
		// JavaScript is needed for the JSListner bridge added next; that bridge gets no WebView,
		// so its back and share behaviour depend only on the context's type.
		webSettings.setJavaScriptEnabled(true);
		//js交互
		myWebView.addJavascriptInterface(new JavaScriptBridge(context),"JSListner");
		
		// 设置默认编码方式
		webSettings.setDefaultTextEncodingName("utf-8");
		// 设置内容自适应手机屏幕
		webSettings.setLoadWithOverviewMode(true);

		webSettings.setPluginState(WebSettings.PluginState.ON);
		// 默认缓存模式
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		// 开启Dom缓存
		webSettings.setDomStorageEnabled(true);
		// 开启数据库存储
		webSettings.setDatabaseEnabled(true);
		// 离线缓存路径
		String cacheDirPath =  TApplication.SDCARD_ROOT+ "webCache/";
		LogUtil.debug("cacheDirPath="+cacheDirPath);
		// Uses the same webCache directory as the shop tab's WebView.
		webSettings.setDatabasePath(cacheDirPath);
		webSettings.setAppCachePath(cacheDirPath);
		// 开启缓存
		webSettings.setAppCacheEnabled(true);
		//解决混合内容（纯粹的http，http与https）加载问题，
	    if(Build.VERSION.SDK_INT >= 21){
            // Guarded because setMixedContentMode exists only from API 21 onward.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
	    
	    /**
	     * webview 滚动加载监听
	     */
	    myWebView.setOnCustomScroolChangeListener(new CommentImageScriptInjector(this, myWebView));
	
	}
	
	/**
	 * 根据PageType加载相应页面
	 */
	public void loadPageByType(){
		// Any value other than 1 or 2, including the initial 0, loads nothing.
		switch (pageType) {
		case 1:
			// Both pages carry the auth token as a query parameter.
			webView.loadUrl("https://shop.example/mall/wap/member-favorite.html?v=test&isapp=yes&auth=" + TApplication.authToken);
			break;
		case 2:
			webView.loadUrl("https://shop.example/mall/wap/member-my_comments.html?v=test&isapp=yes&auth=" + TApplication.authToken);
			break;
		default:

			break;
		}

	}
	
	/**
	 * 插入AuthToken
	 */
	public void appendAuthToUrl(){
		// Reloads the current page with the token added and picks the separator by whether a query
		// is already there: "p.html?x=1" becomes "p.html?x=1&auth=T" and "p.html" becomes
		// "p.html?auth=T". Nothing happens while the WebView has no URL.
		if(webView.getUrl()!=null){
			if(webView.getUrl().contains("?")){
				webView.loadUrl(webView.getUrl() + "&auth=" +TApplication.authToken);
			}else{
				webView.loadUrl(webView.getUrl() + "?auth=" +TApplication.authToken);
			}
		}
	}
	
	/**
	   * 加载指定url
	   */
	public void loadUrl(String url) {
		webView.loadUrl(url);
	  }
	
}

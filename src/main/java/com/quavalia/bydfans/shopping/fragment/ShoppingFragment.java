/*
 * Shows the shop as a web page in a tab: onCreate stores the host activity, onCreateView inflates
 * the layout and sets up the WebView, share view and reload button, and onStart checks the
 * network. checkNetwork switches between the content layout and the reload layout and also gates
 * loadHome and loadUrl. Pages call back through a JavaScriptBridge registered as "JSListner",
 * which reaches share and requireCarOwnerAuth here when the host is MainActivity. The small
 * listener classes in this package hold a reference to this fragment and use its sharePopup field
 * or its public methods.
 */
package com.quavalia.bydfans.shopping.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.util.LogUtil;
import com.quavalia.bydfans.util.NetUtils;
import com.quavalia.bydfans.util.ToastUtils;
import com.quavalia.bydfans.commentbase.base.BaseFragment;
import com.quavalia.bydfans.commentbase.model.HomeNewsBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.dicar.view.MyWebView;
import com.quavalia.bydfans.dicar.view.SharePostView;
import com.quavalia.bydfans.mine.activity.certification.MineCarOwnersCTActivity;
import com.quavalia.bydfans.shopping.jsbridge.JavaScriptBridge;
import com.quavalia.bydfans.shopping.webview.ShoppingWebChromeClient;
import com.quavalia.bydfans.shopping.webview.ShoppingWebViewClient;

import java.util.ArrayList;

/**
 * @Description: 首页商城fragment  
 */
@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
public class ShoppingFragment extends BaseFragment {
	
	public static boolean isFirstLoad = true;

	private View rootView;
	private Context activity;
	private MyWebView webView;
	private RelativeLayout reloadLayout;
	private View contentLayout;
	private SharePostView sharePopupView;
	// Created by the first share call and reused after that; package-private so the popup
	// listeners can dismiss it.
	PopupWindow sharePopup;
	/**
	 * 所有页面历史记录
	 */
	private ArrayList<String> history = new ArrayList<String>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.view_home_tab_shopping, container, false);
		// Must follow the inflate, because initViews looks up its views in rootView; it also needs
		// activity, set in onCreate, for the web clients and the bridge.
		initViews(inflater, container);
		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before onCreateView runs so initWebView can pass it on; the window then pans instead
		// of resizing when the keyboard opens.
		activity = this.getActivity();
		((Activity) activity).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onStart() {
		// The check runs on every start, so coming back to the tab decides again which layout is
		// visible and may show the no-network toast again.
		super.onStart();
		// 检查网络连接
		checkNetwork();
	}

	// Returns true and shows the content when NetUtils reports a connection; otherwise it shows
	// the reload layout, shows a toast and returns false. Both layouts must already be found by
	// initViews.
	public boolean checkNetwork() {
		if (NetUtils.isNetworkAvailable(activity)) {
			reloadLayout.setVisibility(View.GONE);
			contentLayout.setVisibility(View.VISIBLE);
			return true;
		} else {
			reloadLayout.setVisibility(View.VISIBLE);
			contentLayout.setVisibility(View.GONE);
			ToastUtils.showToast(activity, getString(R.string.toast_no_net));
			return false;
		}
	}

	private void initViews(LayoutInflater inflater, ViewGroup container) {
		webView = (MyWebView) rootView.findViewById(R.id.wv_shopping);
		reloadLayout = (RelativeLayout) rootView.findViewById(R.id.view_dicar_detail_reload);
		contentLayout = rootView.findViewById(R.id.ll_dicar_detail_content);
		initWebView();
		
		//init Popup window
		sharePopupView = new SharePostView(getActivity(), new ShareDialogListener(this), new PopupDismissListener(this),
				5);
		// The share view is built once here with its click, dismiss and outside-tap listeners;
		// share later only fills it and wraps it in the popup.
		sharePopupView.setOnVanishShare(new ShareVanishListener(this));
		
		// 设置重新链接按钮点击事件
		reloadLayout.setOnClickListener(new ReloadClickListener(this));
	}
	
	@SuppressLint({ "JavascriptInterface", "NewApi" })
	public void initWebView(){
		webView.setDownloadListener(new DownloadStartListener(this));
		// The trailing 1 is passed here where MyShoppingComView passes 2 for its own WebView
		// client.
		webView.setWebViewClient(new ShoppingWebViewClient(activity, webView,1));
		webView.setWebChromeClient(new ShoppingWebChromeClient(activity, webView));
		// 启用硬件加速
		webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		//webview滚动条
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		WebSettings webSettings = webView.getSettings();
		
		// JavaScript has to be on for the page to call the bridge registered next under the name
		// JSListner.
		webSettings.setJavaScriptEnabled(true);
		// js交互
		webView.addJavascriptInterface(new JavaScriptBridge(activity,webView),"JSListner");
		
		// 设置是否自动加载图片
		webSettings.setLoadsImagesAutomatically(true);
		// 设置默认编码方式
		webSettings.setDefaultTextEncodingName("utf-8");
		// 设置布局自适应手机屏幕
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		// 设置宽度自适应手机屏幕
		webSettings.setUseWideViewPort(true);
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
		String cacheDirPath = TApplication.SDCARD_ROOT + "webCache/";
		LogUtil.debug("cacheDirPath=" + cacheDirPath);
		// The database and the app cache share one webCache directory under
		// TApplication.SDCARD_ROOT.
		webSettings.setDatabasePath(cacheDirPath);
		webSettings.setAppCachePath(cacheDirPath);
		// 开启缓存
		webSettings.setAppCacheEnabled(true);
		//缩放按钮显示
		webSettings.setBuiltInZoomControls(true);
	
		//解决混合内容（纯粹的http，http与https）加载问题，
		if (Build.VERSION.SDK_INT >= 21) {
			// setMixedContentMode exists only from API 21, hence the version check; compatibility
			// mode lets an https page load some http content, such as images.
			webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
	    }
	}

	@Override
	protected void onSwipeRight() {

	}

	@Override
	protected void onSwipeLeft() {

	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Forwarding the lifecycle lets the WebView pause and resume its own work together with
		// the fragment.
		webView.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		webView.onPause();
	}

	/**
	 * 加载首页
	 */
	public void loadHome() {
		if (checkNetwork()) {
			// The auth token goes in as a query parameter; unlike loadUrl, this load is not added
			// to history.
			webView.loadUrl("https://shop.example/mall/wap/?v=test&isapp=yes&auth=" + TApplication.authToken);
		}
	}
	
	public void loadUrl(String url) {
		if (checkNetwork()) {
			webView.loadUrl(url);
			// Only URLs loaded through this method are recorded, and only after the network check
			// passes.
			history.add(url);
		}
	}
	/**
	 * 提示车主认证并跳转到认证页面
	 */
	public void requireCarOwnerAuth() {
		ToastUtils.showToast(this.getActivity(), "请先进行车主认证");
		// The Back key is sent from a new thread because Instrumentation's synchronous key calls
		// cannot run on the main thread; the certification screen is started without waiting for
		// that thread.
		new Thread(new KeyBackRunnable(this)).start();
		ActivityNavigator.startActivity(getActivity(), MineCarOwnersCTActivity.class);
	}

	/**
	 * 是否可以返回
	 * 
	 * @return
	 */
	public boolean canGoBack() {
		// Answers from the WebView's own back-forward list, not from history.
		return webView.canGoBack();
	}

	/**
	 * @Description: 返回上一页
	 */
	public void goBack() {
		webView.goBack();
	}

	/**
	 * 获取当前的url
	 * 
	 * @return
	 */
	public String getCurrentUrl() {
		return webView.getUrl();
	}

	/***
	 * 分享（商城界面）
	 */
	public void share(String title, String url, String desc, String icon) {
		// The share view is filled before the popup is created, so even the first show already has
		// the content.
		sharePopupView.showCopyShareIcons();
		sharePopupView.setIsCollect(false);
		sharePopupView.setShareUrl(url);
		sharePopupView.setShareIcon(icon);
		// A new bean replaces the app-wide homeNews on every call, so the latest share wins; the
		// icon URL is stored as the bean's date text.
		TApplication.homeNews = new HomeNewsBean();
		TApplication.homeNews.setTitle(title);
		TApplication.homeNews.setInfoDetailUrl(url);
		TApplication.homeNews.setAppurl(url);
		TApplication.homeNews.setDateText(icon);
		TApplication.homeNews.setDescription(desc);
		if (sharePopup == null) {
			// popupwindow初始化
			sharePopup = new PopupWindow(sharePopupView, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			// 背景
			sharePopup.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
			// A non-null background, here a BitmapDrawable with no bitmap, together with focus and
			// outside touch lets a tap outside or the Back key dismiss the popup.
			sharePopup.setFocusable(true);
			sharePopup.setTouchable(true);
			sharePopup.setOutsideTouchable(true);
		}
		// Skips the show when the popup is already visible, so repeated share calls from the page
		// do not show it twice.
		if (sharePopup != null && !sharePopup.isShowing()) {
			// The WebView serves only as the anchor for the window token; the full-screen popup is
			// centred.
			sharePopup.showAtLocation(webView, Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
	}
}

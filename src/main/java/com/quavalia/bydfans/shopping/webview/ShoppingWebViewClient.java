/*
 * Web view client for the shop pages whose behaviour depends on mode: in mode 1 the context is a
 * MainActivity whose bottom view follows product links, and in mode 2 detail links are handed off
 * by broadcast and extra page hooks are injected. Each page start shows a progress dialog that
 * page finish or a load error dismisses. Each finished page gets JavaScript that binds its
 * elements to methods of window.JSListner.
 */
package com.quavalia.bydfans.shopping.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.activity.MainActivity;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.dicar.view.MyWebView;
import com.quavalia.bydfans.shopping.fragment.ShoppingFragment;
import com.quavalia.bydfans.task.ProgressDialogUtil;
import com.quavalia.bydfans.util.StringValidator;

public class ShoppingWebViewClient extends WebViewClient {
	private final Context context;
	private final WebView webView;
	/**
	 * Only 1 and 2 are tested; any other value skips all mode-specific behaviour.
	 */
	private final int mode;

	public ShoppingWebViewClient(Context context, WebView webView, int mode) {
		this.context = context;
		this.webView = webView;
		this.mode = mode;
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {
		handler.cancel();
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning true stops WebView from loading the URL itself: tel: opens the dialer, and
		// mqqwpa: or tencent: go through an app chooser.
		if (url.startsWith("tel:")) {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_DIAL);
			intent.setData(Uri.parse(url));
			context.startActivity(intent);
			return true;
		} else if (url.startsWith("mqqwpa:") || url.startsWith("tencent:")) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			context.startActivity(Intent.createChooser(intent, "qq"));
			return true;
		} else if (url.startsWith("https://shop.example/") && url.contains("plugin.php?id=renzheng")) {
			// The verification URL already has a query string, so the app's auth token is joined
			// with & and loaded in place.
			view.loadUrl(url + "&auth=" + TApplication.authToken);
			return true;
		} else if (mode == 2 && url.contains("?urltype=isdetail")) {
			// The detail URL goes out by broadcast under shopurl and this activity finishes, so
			// the receiver decides how to open it.
			Intent intent = new Intent(
					"com.quavalia.bydfans.mine.activity.shopping.MineShoppingActivity.MyWebViewClient");
			intent.putExtra("shopurl", url);
			((Activity) context).sendBroadcast(intent);
			((Activity) context).finish();
			return true;
		} else {
			// Product links show the bottom view and other pages hide it; onPageFinished applies
			// the same check again.
			if (mode == 1)
				((MainActivity) context).setBottomViewVisible(StringValidator
						.isProductLink(url));
			return super.shouldOverrideUrlLoading(view, url);
		}
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		if (mode == 1)
			((MainActivity) context).setBottomViewVisible(StringValidator
					.isProductLink(url));
		if (view instanceof MyWebView) {
			MyWebView tempView = (MyWebView) view;
			tempView.setCanShowNext(true);
			tempView.setCanShowPrevious(true);
		}
		// The first finished page clears the fragment's static first-load flag.
		if (ShoppingFragment.isFirstLoad) {
			ShoppingFragment.isFirstLoad = false;
		}
		super.onPageFinished(view, url);
		// Re-run on every finished page because a new document drops the handlers bound on the
		// previous one.
		addJSListner();
		ProgressDialogUtil.dismiss();
		// 上下滚动一次以刷新视图
		view.scrollBy(0, -100);
		view.scrollBy(0, 100);
		// 判断是否显示图片
		if (!view.getSettings().getLoadsImagesAutomatically()) {
			view.getSettings().setLoadsImagesAutomatically(true);
		}
		// Reaching the dopayment-order page steps straight back in history, so that page is not
		// left on screen.
		if (url.equals("https://shop.example/mall/wap/paycenter-dopayment-order.html")) {
			webView.goBack();
		}
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		((Activity) context).getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		ProgressDialogUtil.show(context, context.getString(R.string.loading_mention), false);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description,
			String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		// In mode 1 a load error asks the shopping fragment to check the network.
		if (mode == 1) ((MainActivity) context).getShoppingFragment().checkNetwork();
		ProgressDialogUtil.dismiss();
	}

	/**
	 * Each script runs as a javascript: URL in the current page, and most bind inside jQuery's
	 * $(document).ready, so they rely on the page loading jQuery. openImage receives a
	 * comma-joined src list with a trailing comma, for example "a.jpg,b.jpg,".
	 */
	@JavascriptInterface
	private void addJSListner() {

		// 添加大图查看
		webView.loadUrl("javascript:(function(){ "
				+ "$(document).ready(function(){ " + "var imgs = $('.xqbanner').find('.bnrbox').find('.bnrimg'); "
				+ "var urls = ''; "
				+ "imgs.click(function(){ urls = ''; imgs.each(function(){ urls = urls + $(this).attr('src') + ','; }); "
				+ "window.JSListner.openImage(urls); });});})()");

		// 分享链接
		webView.loadUrl("javascript:(function(){var objs = document.getElementsByTagName('a'); "
				+ "for(var i=0;i<objs.length;i++)  {"
				+ "if(objs[i].innerText=='分享'){"
				+ "objs[i].onclick=function(){  var title=$(this).attr('title');   var url=$(this).attr('url');   "
				+ " var content=$(this).attr('content'); "
				+ "var pic=$(this).attr('pic'); "
				+ " window.JSListner.share(title,url,content,pic); }}} })()");

		// 车主认证
		webView.loadUrl("javascript:(function(){"
				+ "$('#entity_goods_box #dz a').click(function(){ window.JSListner.carOwnerAthur(); });"
				+ "})()");

		// openCommentImage receives the clicked image's index among the img elements of its
		// .imgbox, plus their datasrc values in page order.
		if (mode == 2) {
			// 评论大图
			webView.loadUrl("javascript:(function(){ " + "$(document).ready(function(){ " + "var imgs = $('.plsrc'); "
					+ " imgs.click(function(){ var urls = []; var allimgs=$(this).parents('.imgbox').find('img');$obj=$(this);var current_Image_Position=0;allimgs.each(function(i,v){ urls[i]=$(this).attr('datasrc');if($(this).attr('datasrc')==$obj.attr('datasrc')){current_Image_Position=i;}});window.JSListner.openCommentImage(current_Image_Position,urls); });});" + "})()");
			// 商品评论回退
			webView.loadUrl("javascript:(function(){ "
					+ "$(document).ready(function(){"
					+ "$('#BackBtn').click(function(){"
					+ "var url = $(this).attr('href'); " + "window.JSListner.goBack(url); });});})()");

			// Both header back buttons call goMyBack, while the return-to-index button and 去逛逛
			// links call goTO.
			webView.loadUrl("javascript:(function(){ "
					+ "$(document).ready(function(){"
					+ "$('.headerbox .runt_btn').click(function(){"
					+ "var url = $(this).attr('href'); " + "window.JSListner.goMyBack(); });});})()");
			webView.loadUrl("javascript:(function(){ " + "$(document).ready(function(){"
					+ "$('.app_runt_btn-back_pay').click(function(){"
					+ "var url = $(this).attr('href'); " + "window.JSListner.goMyBack(); });});})()");

			webView.loadUrl("javascript:(function(){ " + "$(document).ready(function(){"
					+ "$('.app_runt_btn-return_index').click(function(){"
					+ "var url = $(this).attr('href'); " + "window.JSListner.goTO(); });});})()");

			// 点击去逛逛
			webView.loadUrl("javascript:(function(){var objs = document.getElementsByTagName('a'); "
					+ "for(var i=0;i<objs.length;i++)  {"
					+ "if(objs[i].innerText=='去逛逛'){"
					+ "objs[i].onclick=function(){ " + " window.JSListner.goTO(); }}} })()");
		}
	}

}

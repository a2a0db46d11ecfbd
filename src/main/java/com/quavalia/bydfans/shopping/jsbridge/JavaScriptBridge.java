/*
 * Exposes methods that the shop pages call from JavaScript: image viewing, back navigation,
 * sharing, a broadcast followed by closing the screen, and the car owner prompt. The image methods
 * fill the shared TApplication.browseImages list and browseIndex and then start
 * ImageBrowseActivity. The type of context decides the behaviour: with MainActivity, calls are
 * routed to its ShoppingFragment, while other contexts are cast to Activity and finished.
 * JavascriptInterface methods run on a WebView background thread, so goMyBack posts its key events
 * to the UI thread.
 */
package com.quavalia.bydfans.shopping.jsbridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.util.DoubleClickGuard;
import com.quavalia.bydfans.commentbase.activity.MainActivity;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.mine.activity.shopping.MineShoppingActivity;
import com.quavalia.bydfans.xmpp.activity.ImageBrowseActivity;

import java.util.ArrayList;

/**
 * @Description: 为主html js提供交互功能
 */
public class JavaScriptBridge {

	private final Context context;
	/**
	 * Set only by the two-argument constructor; it stays null when the bridge is built from a
	 * context alone, as MyShoppingComView does.
	 */
	private WebView webView;

	public JavaScriptBridge(Context context) {
		this.context = context;
	}
	
	public JavaScriptBridge(Context context, WebView webView) {
		this.context = context;
		this.webView = webView;
	}

	/***
	 * 打开图片
	 * 
	 * @param imageUrl   图片地址  
	 */
	@JavascriptInterface
	public void openImage(String imageUrl) {
			TApplication.browseImages.clear();
			// This entry point always opens the viewer at the first kept image.
			TApplication.browseIndex = 0;
			// The argument is a comma-separated list, and entries ending in gif are dropped; for
			// example "a.jpg,b.gif,c.png" gives [a.jpg, c.png]. A null argument throws here.
			String[] urls = imageUrl.split(",");
			ArrayList<String> urlsNogif =new ArrayList<String>();
			for (int i = 0; i <urls.length; i++) {
				if (!urls[i].endsWith("gif")) {
					urlsNogif.add(urls[i]);
				}
			}
			TApplication.browseImages.addAll(urlsNogif);
		// If every entry was a gif there is nothing to show, and the shared list is left empty.
		if(TApplication.browseImages.size() == 0){
			return;
		}
		// This check comes after the shared list is replaced, so a rejected repeat tap still
		// leaves the new images in place.
		if (DoubleClickGuard.isDoubleClick()) {
			return;
		}
		Bundle bundle = new Bundle();
		// 需要标记位来判断是否从图片浏览器而进入
		bundle.putBoolean(context.getString(R.string.intent_key_data), true);
		bundle.putBoolean(context.getString(R.string.intent_key_need_more), true);
		ImageBrowseActivity.sourceType = 1;
		ActivityNavigator.startActivity(context, ImageBrowseActivity.class, bundle);
	}
	
	/***
	 * 处理Android 返回键  由H5页面控制
	 */
	@JavascriptInterface
	public void goBack(String url) {
		// On the main screen the shop page steps back in its own history instead of closing
		// anything.
		if (context instanceof MainActivity) { ((MainActivity) context).getShoppingFragment().goBack(); return; } // 首页商城内返回上一页，不关闭主界面
		if(url!=null){
			// Only the comment-writing page inside MineShoppingActivity with webUrlType 1 reloads
			// that activity's page; every other case, including a null url, finishes the activity.
			if(url.contains("member-doComment")&&context instanceof MineShoppingActivity){
				if(MineShoppingActivity.webUrlType == 1){
					((MineShoppingActivity)context).loadUrl();
				}else{
					//finish Activity
					((Activity)context).finish();
				}
			}else{
				//finish Activity
				((Activity)context).finish();
			}
		}else{
			//finish Activity
			((Activity)context).finish();
		}
	}
	
	/***
	 * 模拟Android 返回事件
	 */
	@JavascriptInterface
	public void goMyBack() {
		//模拟按下Android 手机返回键
		final Activity activity = (Activity) context;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// A down event and an up event together make one full Back press delivered to the
				// activity.
				activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
				activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			}
		});
	}
	
	/***
	 * 打开评论图片
	 * 
	 * @param CurrentImagePosition   当前图片位置
	 * @param commentImage   图片地址
	 */
	@JavascriptInterface
	public void openCommentImage(int CurrentImagePosition,String[] commentImage) {
			TApplication.browseImages.clear();
			ArrayList<String> urlsNogif =new ArrayList<String>();
			// Each gif before the tapped position moves it left by one. Example: [a.jpg, b.gif,
			// c.jpg, d.jpg] at position 3 gives the list [a, c, d] and index 2, which is still
			// d.jpg.
			int index = CurrentImagePosition;
			for (int i = 0; i <commentImage.length; i++) {
				if (!commentImage[i].endsWith("gif")) {
					urlsNogif.add(commentImage[i]);
				} else if (i < CurrentImagePosition) {
					index--;
				}
			}
			TApplication.browseImages.addAll(urlsNogif);
			// Clamped to the last kept image, which matters when the tapped image is itself a
			// trailing gif: [a.jpg, b.gif] at position 1 gives index 1, clamped to 0. If every
			// image is a gif, the index becomes 0 and the method returns next.
			TApplication.browseIndex=Math.min(index, Math.max(urlsNogif.size() - 1, 0));
		if(TApplication.browseImages.size() == 0){
			return;
		}
		if (DoubleClickGuard.isDoubleClick()) {
			return;
		}
		Bundle bundle = new Bundle();
		// 需要标记位来判断是否从图片浏览器而进入
		bundle.putBoolean(context.getString(R.string.intent_key_data), true);
		bundle.putBoolean(context.getString(R.string.intent_key_need_more), true);
		ImageBrowseActivity.sourceType = 1;
		ActivityNavigator.startActivity(context, ImageBrowseActivity.class, bundle);
	}
	
	/***
	 * 处理首页分享
	 */
	@JavascriptInterface
	public void share(String title, String url, String desc, String icon) {

		// 判断当前界面是否是首页
		if (((Activity) context) instanceof MainActivity) {
			((MainActivity) context).getShoppingFragment().share(title, url, desc, icon);
		}
	}
	
	/***
	 * 发送广播并关闭当前页面
	 */
	@JavascriptInterface
	public void goTO() {
		// 发送广播，webview控制跳转页面
		Intent intent = new Intent("com.quavalia.bydfans.mine.activity.shopping.MineShoppingActivity.MyWebViewClient");
		((Activity) context).sendBroadcast(intent);
		((Activity) context).finish();
	}
	
	/***
	 * 商城弹出车主认证
	 */
	@JavascriptInterface
	public void carOwnerAthur() {
		// 判断当前界面是否是首页
		if (((Activity) context) instanceof MainActivity) {
			((MainActivity) context).getShoppingFragment().requireCarOwnerAuth();
		}
	}

}

/*
 * Chrome client for the shop web view that turns page events into native actions. Full-screen
 * video requests swap the activity's content view for a black FrameLayout holding the video and
 * restore the news layout on hide; each onShowCustomView overload keeps its own state.
 * File-chooser requests park the upload callback in MineShoppingActivity, which must answer it
 * when the picker result with request code 53 returns. Alerts work as a command channel:
 * comment-image payloads open ImageBrowseActivity, and other text goes to handleJsMessage, which
 * asks for login, starts a payment reported back through PayResultHandler, or shows a toast.
 */
package com.quavalia.bydfans.shopping.webview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.alipay.AliPay;
import com.quavalia.bydfans.commentbase.activity.LoginOrRegistActivity;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.dicar.view.MyWebView;
import com.quavalia.bydfans.mine.activity.shopping.MineShoppingActivity;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.util.DialogUtils;
import com.quavalia.bydfans.util.DoubleClickGuard;
import com.quavalia.bydfans.util.ToastUtils;
import com.quavalia.bydfans.wxpay.WXPay;
import com.quavalia.bydfans.xmpp.activity.ImageBrowseActivity;
import com.quavalia.json.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShoppingWebChromeClient extends WebChromeClient {
    /**
     * Handler() binds to the Looper of the thread that constructs this client, and
     * PayResultHandler later uses this client's webView and context.
     */
    private final Handler payHandler = new PayResultHandler(this);
	/**
	 * Static so PayResultHandler can build the result URL; each order message overwrites it, so
	 * only the latest order id is kept, shared by all instances.
	 */
	public static String payOrderId;
	/**
	 * Non-null while the two-argument onShowCustomView is showing a video; secondCustomView plays
	 * the same role for the three-argument overload.
	 */
	private View customView;
	private View secondCustomView;
	FrameLayout.LayoutParams fullScreenParams = new FrameLayout.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT,
			ViewGroup.LayoutParams.MATCH_PARENT);
	private FrameLayout fullscreenLayout;
	private WebChromeClient.CustomViewCallback customViewCallback;
	private RelativeLayout newsInfoLayout;
	private RelativeLayout secondNewsInfoLayout;

	private FrameLayout secondFullscreenLayout;
	private WebChromeClient.CustomViewCallback secondCustomViewCallback;
	final Context context;
	final MyWebView webView;

	public ShoppingWebChromeClient(Context context, MyWebView webView) {
		super();
		this.context = context;
		this.webView = webView;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onShowCustomView(View view, CustomViewCallback callback) {
		try {
			// Only one video per overload: while one is showing, a new request is turned away by
			// telling its callback the view is already hidden.
			if (customView != null) {
				callback.onCustomViewHidden();
			} else {
				// Kept so onHideCustomView can put this layout back as the content view after full
				// screen ends.
				newsInfoLayout = (RelativeLayout) ((Activity) context)
						.findViewById(R.id.layout_news_info);
				newsInfoLayout.setVisibility(View.GONE);
				fullscreenLayout = new FrameLayout(context);
				fullscreenLayout.setLayoutParams(fullScreenParams);
				fullscreenLayout
						.setBackgroundResource(android.R.color.black);
				view.setLayoutParams(fullScreenParams);
				fullscreenLayout.addView(view);
				customView = view;
				customViewCallback = callback;
				// setContentView replaces the whole activity content, so the page layout stays
				// detached until onHideCustomView restores newsInfoLayout.
				fullscreenLayout.setVisibility(View.VISIBLE);
				((Activity) context).setContentView(fullscreenLayout);
			}
		} catch (Exception ex) {
		}
	}

	@Override
	public void onHideCustomView() {
		// Tears down whichever full-screen state is active; each block runs only when its view is
		// set, and separate try blocks keep a failure in one from skipping the other.
		try {
			if (customView != null) {
				customView.setVisibility(View.GONE);
				fullscreenLayout.removeView(customView);
				customView = null;
				fullscreenLayout.setVisibility(View.GONE);
				customViewCallback.onCustomViewHidden();
				newsInfoLayout.setVisibility(View.VISIBLE);
				((Activity) context).setContentView(newsInfoLayout);
			}
		} catch (Exception ex) {
		}
		try {
			if (secondCustomView != null) {
				secondCustomView.setVisibility(View.GONE);
				secondFullscreenLayout.removeView(secondCustomView);
				secondCustomView = null;
				secondFullscreenLayout.setVisibility(View.GONE);
				secondCustomViewCallback.onCustomViewHidden();
				secondNewsInfoLayout.setVisibility(View.VISIBLE);
				((Activity) context).setContentView(secondNewsInfoLayout);
			}
		} catch (Exception ex) {
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onShowCustomView(View view, int requestedOrientation,
			CustomViewCallback callback) {
		try {

			if (secondCustomView != null) {
				callback.onCustomViewHidden();
			} else {
				secondNewsInfoLayout = (RelativeLayout) ((Activity) context)
						.findViewById(R.id.layout_news_info);
				secondNewsInfoLayout.setVisibility(View.GONE);
				secondFullscreenLayout= new FrameLayout(
						context);
				secondFullscreenLayout
						.setLayoutParams(fullScreenParams);
				secondFullscreenLayout
						.setBackgroundResource(android.R.color.black);
				view.setLayoutParams(fullScreenParams);
				secondFullscreenLayout.addView(view);
				secondCustomView = view;
				secondCustomViewCallback = callback;
				secondFullscreenLayout
						.setVisibility(View.VISIBLE);
				((Activity) context).setContentView(secondFullscreenLayout);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onCloseWindow(WebView window) {
		super.onCloseWindow(window);
	}

	/**
	 * All three openFileChooser overloads act alike: if MineShoppingActivity already holds an
	 * upload callback the request is ignored, otherwise the callback is stored and an image picker
	 * starts with request code 53. In any other context nothing is stored or started.
	 */
	public void openFileChooser(ValueCallback<Uri> uploadMsg) {
		if ((Activity) context instanceof MineShoppingActivity) {
			MineShoppingActivity activity = (MineShoppingActivity) context;
			if (activity.getmUploadMessage() != null) {
				return;
			} else {
				activity.setmUploadMessage(uploadMsg);
				Intent i = new Intent(Intent.ACTION_GET_CONTENT);
				i.addCategory(Intent.CATEGORY_OPENABLE);
				i.setType("image/*");
				((Activity) context).startActivityForResult(
						Intent.createChooser(i, "完成操作需要使用"),
						53);
			}
		}

	}

	public void openFileChooser(ValueCallback<Uri> uploadMsg,
			String acceptType) {
		if ((Activity) context instanceof MineShoppingActivity) {
			MineShoppingActivity activity = (MineShoppingActivity) context;
			if (activity.getmUploadMessage() != null) {
				return;
			} else {
				activity.setmUploadMessage(uploadMsg);
				Intent i = new Intent(Intent.ACTION_GET_CONTENT);
				i.addCategory(Intent.CATEGORY_OPENABLE);
				i.setType("image/*");
				((Activity) context).startActivityForResult(
						Intent.createChooser(i, "完成操作需要使用"),
						53);
			}
		}
	}

	/**
	 * Same flow again; acceptType and capture are not read.
	 */
	@Override
	public void openFileChooser(ValueCallback<Uri> uploadMsg,
			String acceptType, String capture) {
		if ((Activity) context instanceof MineShoppingActivity) {
			MineShoppingActivity activity = (MineShoppingActivity) context;
			if (activity.getmUploadMessage() != null) {
				return;
			} else {
				activity.setmUploadMessage(uploadMsg);
				Intent i = new Intent(Intent.ACTION_GET_CONTENT);
				i.addCategory(Intent.CATEGORY_OPENABLE);
				i.setType("image/*");
				((Activity) context).startActivityForResult(
						Intent.createChooser(i, "完成操作需要使用"),
						53);
			}
		}
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	//android 5.0及以后系统
	@SuppressWarnings("deprecation")
	@Override
	public boolean onShowFileChooser(WebView webView,
			ValueCallback<Uri[]> filePathCallback,
			FileChooserParams fileChooserParams) {
		if ((Activity) context instanceof MineShoppingActivity) {
			MineShoppingActivity activity = (MineShoppingActivity) context;
			// A callback still pending from an earlier chooser is answered with null and cleared
			// before the new one is stored, so the older request does not block this one.
			if (activity.getmUploadMessageAboveL() != null) {
				activity.getmUploadMessageAboveL().onReceiveValue(null);
				activity.setmUploadMessageAboveL(null);
			}
			activity.setmUploadMessageAboveL(filePathCallback);
			Intent intent = fileChooserParams.createIntent();
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			intent.setType("image/*");
			try {
				activity.startActivityForResult(intent,
						53);
			} catch (ActivityNotFoundException e) {
				// With no picker app the stored callback is dropped and false is returned, telling
				// WebView the chooser was not shown.
				activity.setmUploadMessageAboveL(null);
				ToastUtils.showToast(context, "请开启文件读取权限！");
				return false;
			}
			return true;
		}
		return false;
	}

	@Override
	public boolean onCreateWindow(WebView view, boolean dialog,
			boolean userGesture, Message resultMsg) {
		return super.onCreateWindow(view, dialog, userGesture, resultMsg);
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message,
			JsResult result) {
		// A message containing the 評论大图 marker carries JSON once the marker is stripped; for
		// example {"position":1,"urls":["a","b"]} sets browseImages to [a, b] and browseIndex to
		// 1.
		if (message.contains("评论大图")) {
			try {
				JSONObject jsonObject = new JSONObject(message.replace("评论大图",
						""));
				int index = jsonObject.getInt("position");
				JSONArray array = jsonObject.getJSONArray("urls");
				ArrayList<String> urls = new ArrayList<>();
				for (int i = 0; i < array.length(); i++) {
					urls.add(array.getString(i));
				}
				// The shared list is replaced even when the guard below stops the launch, so
				// ImageBrowseActivity reads whatever the last alert stored.
				TApplication.browseImages.clear();
				TApplication.browseImages.addAll(urls);
				TApplication.browseIndex = index;
				// An empty urls array, or DoubleClickGuard reporting a double click, skips opening
				// the browser.
				if (TApplication.browseImages.size() != 0
						&& !DoubleClickGuard.isDoubleClick()) {
					Bundle bundle = new Bundle();
					bundle.putBoolean(context.getString(R.string.intent_key_data),
							true);
					bundle.putBoolean(context
							.getString(R.string.intent_key_need_more), true);
					ImageBrowseActivity.sourceType = 1;
					ActivityNavigator
							.startActivity(context, ImageBrowseActivity.class, bundle);
				}
			} catch (JSONException e) {
			}
		} else {
			handleJsMessage(view, message);
		}
		// Confirmed on every path, malformed JSON included, so the page's alert() returns;
		// returning true suppresses WebView's own alert dialog.
		result.confirm();
		return true;
	}

	@Override
	public boolean onJsBeforeUnload(WebView view, String url, String message,
			JsResult result) {
		return super.onJsBeforeUnload(view, url, message, result);
	}

	@Override
	public boolean onJsConfirm(final WebView view, String url,
			final String message, final JsResult result) {
		// The answer comes from a two-button dialog whose listeners settle result; returning true
		// makes WebView wait for that answer.
		DialogUtils.showTwoButtonDialog(view.getContext(), null, message,
				new ConfirmClickListener(result), new CancelClickListener(
						result));
		return true;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
	}

	@Override
	public void onReceivedIcon(WebView view, Bitmap icon) {
		super.onReceivedIcon(view, icon);
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
	}

	@Override
	public void onRequestFocus(WebView view) {
		super.onRequestFocus(view);
	}

	/**
	 * Dispatches on exact text or prefix: 请先登录 shows a dialog whose button opens login, 立即登录 opens
	 * login directly, 订单信息: starts a payment, and any other text is toasted.
	 */
	public void handleJsMessage(final WebView view, final String message) {
		if ("请先登录".equals(message)) {
			DialogUtils.showMessageDialog(view.getContext(), null 
                    , message
					, new LoginClickListener(view));
		} else if (message.startsWith("订单信息:")) {
			try {
				// The text after the prefix is parsed as a JSON object; a pay_type ending in 支付宝
				// goes to AliPay.pay with payHandler, one ending in 微信 to a new WXPay, and an
				// empty or other pay_type starts nothing.
				HashMap<String, String> map = JsonUtils
						.parseObject(message.replace("订单信息:", ""));
				String payType = map.get("pay_type");// 支付方式
				// Stored before paying because PayResultHandler reads payOrderId to open the
				// result page.
				String orderId = payOrderId = map.get("out_trade_no");// 订单号
				String title = map.get("subject");// 商品标题
				String desc = map.get("body");// 描述
				String price = map.get("total_fee");// 总价
				if (!TextUtils.isEmpty(payType)) {
					if (payType.endsWith("支付宝")) {
						AliPay.pay(context, orderId, title, desc, price,
                                payHandler);
					} else if (payType.endsWith("微信")) {
						new WXPay(context, orderId, title, desc, price);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if ("立即登录".equals(message)) {
			ActivityNavigator.startActivityForResult(view.getContext(),
					LoginOrRegistActivity.class,
					48);
		} else {
			ToastUtils.showToast(view.getContext(), message);
		}
	}
}

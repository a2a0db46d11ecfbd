/*
 * Hosts a WebView for car knowledge pages and reacts to clicks inside those pages. The static
 * pageType picks the mode: 1 loads through showLoading and a background task, and any other value
 * loads the KnowlegeUrl extra with the auth token appended. After each page finishes, addJSListner
 * injects jQuery click handlers that call the JsBridge registered as JSListner; the bridge closes
 * the screen, opens a member profile, or fills the SharePostView popup and TApplication.homeNews.
 * The current URL is compared with the static knowUrl to decide what back does, and login results
 * or the login-finished broadcast reload the page with a fresh auth parameter.
 */
package com.quavalia.bydfans.home.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.commentbase.model.HomeNewsBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.dicar.view.SharePostView;
import com.quavalia.bydfans.mine.bean.KnowledgeBean;
import com.quavalia.bydfans.task.ProgressDialogUtil;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.util.LogUtil;
import com.quavalia.bydfans.util.NetUtils;
import com.quavalia.bydfans.util.ToastUtils;
import com.quavalia.bydfans.util.UserSession;
import com.quavalia.bydfans.widget.ConfirmDialog;
import com.quavalia.bydfans.xmpp.activity.MemberInfoActivity;

import java.util.ArrayList;

/**
 * 网页展示界面（车型百科等）
 * 
 */
@SuppressLint({ "SetJavaScriptEnabled", "HandlerLeak" })
public class WebCarKnowActivity extends BaseActivity implements
		SharePostView.ShareDismissListener {

	/**
	 * 车型百科首页地址
	 */
	public static String knowUrl;

	/**
	 * 页面类型
	 */
	public static int pageType;

	@Override
	protected void onCreate(Bundle saveInstanceState) {
		super.onCreate(saveInstanceState);
	}

	/**
	 * 页面布局
	 */
	@Override
	protected int getContentViewId() {
		return R.layout.activity_webview_carknow;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// 检测屏幕的方向：纵向或横向
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// 当前为横屏
		} else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			// 当前为竖屏
		}
		// 检测实体键盘的状态：推出或者合上
		if (newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO) {
			// 实体键盘处于推出状态
		} else if (newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES) {
			// 实体键盘处于合上状态
		}
	}

	/**
	 * 网页视图
	 */
	WebView webView;
	/**
	 * 无网络时显示的重新加载视图、内容视图
	 */
	View reloadView, contentView;
	// Kept in a field so that refresh is called on the same client instance that is installed on
	// the WebView.
	private CustomWebChromeClient chromeClient;
	/**
	 * 当前加载的url
	 */
	String currentUrl;
	private SharePostView sharePanel;
	/**
	 * 车知识分享
	 */
	PopupWindow sharePopup;

	// Final and never reassigned here, so code holding a reference always sees the same list;
	// JsBridge.judgeCollect scans it to decide the collect state of the share panel.
	final ArrayList<KnowledgeBean> collectList = new ArrayList<KnowledgeBean>();

	// 等待登录完成后刷新页面的请求码
	private int pendingCode;

	@SuppressLint({ "NewApi", "JavascriptInterface" })
	@Override
	protected void findViews() {
		webView = (WebView) findViewById(R.id.webview_content);
		reloadView = findViewById(R.id.view_dicar_detail_reload);
		contentView = findViewById(R.id.ll_dicar_detail_content);
	}

	@Override
	protected void initGetData() {

	}

	/**
	 * 根据页面类型加载内容，并初始化分享面板和WebView
	 */
	@SuppressLint("JavascriptInterface")
	@Override
	protected void init() {
		// pageType 1 leaves loading to showLoading. Other types read KnowlegeUrl from the extras,
		// store it in knowUrl and load it with the token, e.g. page/a with token t loads
		// page/a?auth=t.
		if (pageType == 1) {
			showLoading();
		} else {
			// 其他页面加载传递过来的url
			knowUrl = getIntent().getExtras().getString("KnowlegeUrl");
			webView.loadUrl(knowUrl + "?auth=" + TApplication.authToken);
		}
		// SharePostView.shareType is static, so this value (1 for pageType 1, otherwise 3) applies
		// to every SharePostView until it is set again.
		if (pageType == 1) {
			SharePostView.shareType = 1;
		} else {
			SharePostView.shareType = 3;
		}

		sharePanel = new SharePostView(WebCarKnowActivity.this,
				WebCarKnowActivity.this, new WebCarKnowCloseClickListener(
						WebCarKnowActivity.this),
				4);

		// pageType 2 starts with the collect state set; for pageType 1, share recomputes the state
		// from collectList each time.
		if (pageType == 2) {
			sharePanel.setIsCollect(true);
		}
		sharePanel.setOnVanishShare(new WebCarKnowVanishListener(
				WebCarKnowActivity.this));

		// Only the visibility of the content and reload views depends on connectivity; the load
		// above has already been started either way, and the reload view's click listener handles
		// retries.
		boolean isConnected = NetUtils.isNetworkAvailable(this);
		// 没有网络
		if (!isConnected) {
			contentView.setVisibility(View.GONE);
			reloadView.setVisibility(View.VISIBLE);
			// 提示用户没有网络
			ToastUtils.showToast(WebCarKnowActivity.this,
					getString(R.string.toast_no_net));
		} else {
			contentView.setVisibility(View.VISIBLE);
			reloadView.setVisibility(View.GONE);
		}

		initWebView();
	}

	/**
	 * 初始化WebView
	 */
	@SuppressLint("JavascriptInterface")
	public void initWebView() {

		// 设置下载链接
		webView.setDownloadListener(new WebCarKnowDownloadListener(
				WebCarKnowActivity.this));
		// 设置 WebViewClient 自动响应 html 中的链接
		webView.setWebViewClient((android.webkit.WebViewClient) new WebClient());
		chromeClient = new CustomWebChromeClient(WebCarKnowActivity.this);
		webView.setWebChromeClient(chromeClient);
		// 刷新
		chromeClient.refresh();
		// 启用硬件加速
		webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		// 滚动条覆盖在内容之上
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		// The bridge name JSListner must match the window.JSListner calls in the scripts that
		// addJSListner injects.
		WebSettings settings = webView.getSettings();
		// 启用支持 JavaScript
		settings.setJavaScriptEnabled(true);

		// 注入一个用于响应JS内部调用接口
		webView.addJavascriptInterface(new JsBridge(this), "JSListner");
		// 设置默认的文字编码格式
		settings.setDefaultTextEncodingName("utf-8");
		// 设置布局算法
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		// 支持任意缩放
		settings.setUseWideViewPort(true);
		// The wide viewport plus overview mode lay pages out at their declared width and open them
		// zoomed out to fit the screen.
		settings.setLoadWithOverviewMode(true);
		// 设置调用其他插件(可被WEB调用)
		settings.setPluginState(WebSettings.PluginState.ON);

	}

	@Override
	protected void widgetListener() {
		// 网络重试监听
		reloadView
				.setOnClickListener(new WebCarKnowRetryClickListener(this));
	}

	/**
	 * 注入脚本
	 */
	@JavascriptInterface
	private void addJSListner() {
		// A javascript: URL runs its snippet inside the current page. These snippets use jQuery's
		// $ from the page to bind clicks on .runt_btn, .tx and .fenx_btn to the bridge, and they
		// are re-run on every page finish because each new page starts without the handlers.
		webView.loadUrl("javascript:(function(){"
				+ "$('.runt_btn').click(function(){ "
				+ "window.JSListner.onClickBack();"
				+ "});" + "})()");

		// The data-uid attribute of the clicked element is passed to openUser.
		webView.loadUrl("javascript:(function(){"
				+ "$('.tx').click(function(){    " + "var uid = $(this).attr('data-uid');  "
				+ "window.JSListner.openUser(uid);" + "});" + "})()");

		// Seven attributes are read from the share button and passed in the same order as
		// JsBridge.share's parameters.
		webView.loadUrl("javascript:(function(){"
				+ "$('.fenx_btn').click(function(){    "
				+ "var title=$(this).attr('title');   "
				+ "var url=$(this).attr('url');    "
				+ "var content=$(this).attr('content');        "
				+ "var pic=$(this).attr('pic');  "
				+ "var appurl=$(this).attr('appurl');   "
				+ "var mid=$(this).attr('mid');         var classid=$(this).attr('classid');  "
				+ "window.JSListner.share(title,url,content,pic,appurl,mid,classid);"
				+ "});" + "})()");

	}

	// 重新加载url
	public void reloadUrl() {
		// 判断url中是否含有参数
		if (webView.getUrl().contains("?")) {
			// Uses & when the URL already has a query and ? otherwise, e.g. x?a=1 becomes
			// x?a=1&auth=t and x becomes x?auth=t; each call appends one more auth parameter to
			// the current URL.
			webView.loadUrl(webView.getUrl() + "&auth=" + TApplication.authToken);
		} else {
			webView.loadUrl(webView.getUrl() + "?auth=" + TApplication.authToken);
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 42 always reloads. Request 48 reloads at once only when the SDK is above 20 and
		// the result is RESULT_OK, and in every case it records 48 so that the login broadcast can
		// reload later.
		if (requestCode == 42) {
			reloadUrl();
		} else if (requestCode == 48) {
			if (Build.VERSION.SDK_INT > 20
					&& resultCode == RESULT_OK) {
				reloadUrl();
			}
			pendingCode = requestCode;

		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 接收聊天服务登录完成的广播
	 */
	@Override
	protected void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);
		if (intent.getAction().equals(
				"com.quavalia.bydfans.service.ChatService.login_finish")) {
			// Reloads only if the last result recorded by onActivityResult was request 48;
			// pendingCode starts at 0, so a broadcast before that result does nothing.
			if (pendingCode == 48) {
				reloadUrl();
			}
		}
	}

	/**
	 * 退出界面
	 */
	@Override
	public void finish() {
		super.finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Loading about:blank while finishing unloads the page before the WebView is paused.
		if (this.isFinishing()) {
			webView.loadUrl("about:blank");
		}
		// The WebView's own onPause and onResume are paired with the activity's, so the view is
		// paused and resumed along with the screen.
		webView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		webView.onResume();
	}

	/**
	 * 返回键处理：车型百科页面在站内页面之间返回，其它情况直接退出
	 * 
	 * @param keyCode
	 * @param event
	 * @return
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// In pageType 1, a null URL or a URL containing knowUrl finishes the screen, a URL
		// containing e/wap/index.php goes back to knowUrl with the token, and any other URL falls
		// through to super. Other page types always finish. Example: at knowUrl?auth=t, back
		// finishes because the URL contains knowUrl.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (pageType == 1) {
				if (webView.getUrl() != null) {
					if (webView.getUrl().contains(knowUrl)) {
						finish();
						return true;
					} else if (webView.getUrl().contains("e/wap/index.php")) {
						webView.loadUrl(knowUrl + "?auth=" + TApplication.authToken);
						return true;
					}
				} else {
					finish();
					return true;
				}
			} else {
				finish();
				return true;
			}

		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onDismiss() {
		// Called when SharePostView's share panel is dismissed; it posts msgShare so that
		// WebCarKnowHandler handles it on the main thread.
		handler.sendEmptyMessage(msgShare);

	}

	private final int msgShare = 10001;

	// 接受线程返回结果Handler
	private final Handler handler = new WebCarKnowHandler(this);

	
	public void showLoading() {
		// Starts the pageType 1 load through WebCarKnowLoadTask on ParallelTaskExecutor, with the
		// loading text and false passed to the task as given.
		ParallelTaskExecutor.execute(new WebCarKnowLoadTask(this, this, getString(R.string.loading_mention), false));
	}

	public void fetchContent() {
		// Queues WebCarKnowListTask with only this activity; no progress text is passed.
		ParallelTaskExecutor.execute(new WebCarKnowListTask(this));
	}

	/**
	 * JavaScript 调用接口
	 * 
	 */
	class JsBridge {
		/**
		 * Exposes the enclosing activity to code that receives a JsBridge, such as the dialog
		 * listeners built in openUser.
		 */
		final WebCarKnowActivity owner = WebCarKnowActivity.this;

		public JsBridge(Context context) {
		}

		/**
		 * 返回车型百科
		 */
		@JavascriptInterface
		public void onClickBack() {
			// Called by page script on a WebView thread. In pageType 1 the screen closes only when
			// currentUrl, set in onPageStarted, contains knowUrl, and the tap is ignored
			// otherwise; other page types always close.
			if (pageType == 1) {
				if (currentUrl.contains(knowUrl)) {
					finish();
				}
			} else {
				finish();
			}
		}

		/**
		 * 车知识分享
		 * 
		 * @param title
		 * @param url
		 * @param content
		 * @param pic
		 * @param appurl
		 * @param mid
		 * @param classid
		 */
		@JavascriptInterface
		public void share(String title, String url, String content, String pic,
				String appurl, String mid, String classid) {

			// Only pageType 1 recomputes the collect state from collectList; other types keep the
			// state set in init.
			if (pageType == 1 && collectList != null) {
				if (judgeCollect(mid, classid)) {
					// 已经收藏
					sharePanel.setIsCollect(true);
				} else {
					sharePanel.setIsCollect(false);
				}
			}

			sharePanel.setShareUrl(url);
			sharePanel.setShareIcon(pic);
			sharePanel.setMid(mid);
			sharePanel.setClassid(classid);
			// Each call replaces the static TApplication.homeNews with a new bean; note that pic
			// is stored as its date text.
			TApplication.homeNews = new HomeNewsBean();
			TApplication.homeNews.setTitle(title);
			TApplication.homeNews.setInfoDetailUrl(url);
			TApplication.homeNews.setAppurl(appurl);
			TApplication.homeNews.setDateText(pic);
			TApplication.homeNews.setDescription(content);
			// The popup is touched only on the UI thread because this bridge call arrives on
			// another thread; it is built once, reused, and not shown again while already showing.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (sharePopup == null) {
						sharePopup = new PopupWindow(sharePanel, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
						// A background drawable is set so that outside touches and the back key
						// can dismiss the popup on older Android versions.
						sharePopup.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
						sharePopup.setFocusable(true);
						sharePopup.setTouchable(true);
						sharePopup.setOutsideTouchable(true);
					}
					if (sharePopup != null && !sharePopup.isShowing())
						sharePopup.showAtLocation(webView, Gravity.CENTER, 0, 0);
				}
			});

		}

		/**
		 * 判断是否收藏
		 * 
		 * @param mid
		 * @param classid
		 * @return
		 */
		public boolean judgeCollect(String mid, String classid) {
			// Turns each saved mid and classid into text with + "" and compares them exactly,
			// stopping at the first match; for example, a saved mid 12 matches "12" but not "012".
			boolean isCollect = false;
			// 循环遍历列表，判断是否收藏
			for (int i = 0; i < collectList.size(); i++) {
				if ((collectList.get(i).getMid() + "").equals(mid)
						&& (collectList.get(i).getClassid() + "")
								.equals(classid)) {
					isCollect = true;
					break;
				}
			}
			return isCollect;

		}

		/**
		 * 用户留言点击头像
		 */
		@JavascriptInterface
		public void openUser(String c_user_no) {
			// 需要判断用户登录
			if (UserSession.isLoggedIn()) {
				LogUtil.debug(c_user_no);
				Bundle bd = new Bundle();
				bd.putString("c_user_no", c_user_no);
				MemberInfoActivity.sourceType = 3;
				ActivityNavigator.startActivity(WebCarKnowActivity.this, MemberInfoActivity.class, bd);
			} else {
				// 未登录：对话框在界面线程上显示（桥接调用在它自己的线程上）
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						ConfirmDialog cd = new ConfirmDialog(WebCarKnowActivity.this);
						cd.setCancelable(true);
						cd.setTitle(getString(R.string.activity_login_exit_dialog_title));
						cd.setMessage(getString(R.string.dicar_need_login));
						cd.setPositiveButton(new WebCarKnowLoginClickListener(JsBridge.this));
						cd.setNegativeButton(new WebCarKnowDismissListener(JsBridge.this));
						cd.show();
					}
				});
			}
		}
	}

	/**
	 * 加载url
	 * 
	 */
	public class WebClient extends android.webkit.WebViewClient {

		/**
		 * 加载解析页面
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returns the default, so links open inside this WebView rather than being handed to
			// another app.
			return super.shouldOverrideUrlLoading(view, url);
		}

		/**
		 * 加载解析页面结束
		 */
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Handlers are injected again after every finished page, and the progress dialog
			// opened in onPageStarted is closed.
			addJSListner();
			ProgressDialogUtil.dismiss();
		}

		/**
		 * 加载解析页面开始
		 */
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// Records the URL that onClickBack tests, and shows the progress dialog for each page
			// start.
			currentUrl = url;
			ProgressDialogUtil.show(WebCarKnowActivity.this,
					getString(R.string.loading_mention), true);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// Injection is skipped when the failing URL contains the excluded player text; the
			// progress dialog is closed in every case.
			if (failingUrl != null && !failingUrl.contains("player.youku")) {
				addJSListner();
			}
			ProgressDialogUtil.dismiss();
		}

	}

}

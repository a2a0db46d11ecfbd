/*
 * Shows one news or forum item in a WebView held inside a ViewFlipper, with a page wheel for long
 * comment threads, a reply button, sharing and a one-time guide overlay. The item bean comes from
 * the intent in initGetData, and init needs both that bean and the views bound in findViews before
 * it can build the detail URL, count pages, create the web views and wire the ShareView. The reply
 * button starts a reply screen (request 36) or a login screen (request 42). pendingRequest
 * remembers which one, so that either onActivityResult or a later broadcast in onReceive reloads
 * the page at the new reply's position. currentPage, pageCount and newsBean are shared by all of
 * these paths.
 */
package com.quavalia.bydfans.dicar.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.commentbase.activity.LoginOrRegistActivity;
import com.quavalia.bydfans.commentbase.model.HomeNewsBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.dicar.bridge.JsBridge;
import com.quavalia.bydfans.dicar.web.DicarWebViewClient;
import com.quavalia.bydfans.dicar.web.ProgressChromeClient;
import com.quavalia.bydfans.dicar.model.ForumLocationBean;
import com.quavalia.bydfans.dicar.view.MyWebView;
import com.quavalia.bydfans.mine.view.WheelPopupWindow;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.util.DoubleClickGuard;
import com.quavalia.bydfans.util.LogUtil;
import com.quavalia.bydfans.util.NetUtils;
import com.quavalia.bydfans.util.SharedPrefs;
import com.quavalia.bydfans.util.ToastUtils;
import com.quavalia.bydfans.util.UserSession;
import com.quavalia.bydfans.util.ViewUtils;
import com.quavalia.bydfans.view.ShareView;
import com.quavalia.bydfans.view.TitleView;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 资讯详情
 *
 */
@SuppressLint({"SetJavaScriptEnabled", "HandlerLeak"})
public class NewsDetailActivity extends BaseActivity implements View.OnClickListener {
    // Static, so it is shared by every instance. When it is 2, initGetData reads the bean from the
    // extras bundle and forces its type to 0, which skips every type-specific branch. init also
    // passes it to ShareView unless the banner type is 2.
    public static int sourceType = 1;
    // Offsets added to the base page index when initPages creates the three web views; the middle
    // one, at secondIndex, is the one displayed.
    protected final int firstIndex = 0;
    protected final int secondIndex = 1;
    // 0-based page index. init sets it from the URL's page= parameter, a reply result sets it from
    // the target page, and buildUrl fills it in while it is still 0.
    protected int currentPage = 0;
    // Vertical scroll of the displayed web view, saved just before a type 1 reply is started.
    public float scrollPosition = 0.0F;
    // Given to each JsBridge so that page scripts can post work back to the UI thread.
    private final Handler uiHandler = new NewsDetailHandler(this);
    @SuppressLint("ClickableViewAccessibility")
    public View.OnTouchListener touchListener = new NewsTouchListener(this);
    HomeNewsBean newsBean;
    TitleView titleView;
    ShareView shareView;
    ViewFlipper webFlipper;
    // Query key that buildUrl appends with the 1-based page number; init switches it to "&page="
    // for type 2 items.
    String pageParam = "&commentPage=";
    private Button goButton;
    WheelPopupWindow pageBar;
    TextView replyCountText;
    RelativeLayout newsInfoLayout;
    PopupWindow popupWindow;
    private TextView rightText;
    private boolean loading = false;
    private boolean sharing = false;
    private int replyCount;
    int pageCount;
    // Also set to 48 by the request-48 result. onReceive reads it to decide what a login or reply
    // broadcast should reload.
    private int pendingRequest; //0未执行,36,回复;42,登录
    private View reloadView;
    private View contentView;
    /**
     * 页面url
     **/
    private String detailUrl;
    private ProgressBar progressBar;
    // Both callbacks are handed to the ShareView built in init.
    private final ShareView.ToggleCallback shareCallback = new NewsDetailEmptyCallback(this);
    private final ShareView.ViewCallback webCallback = new DismissClickListener(this);
    // String array loaded in init; only element 4 is used, as the guide key, so the array must
    // hold at least five entries.
    private String[] maskInfo;
    // Index into the guide image list; showGuideOverlay shows only this one image, which is the
    // first while the value stays 0.
    int guideIndex = 0;
    LinearLayout bottomBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_dicar_news_detail_info;
    }

    @SuppressLint({"NewApi", "JavascriptInterface"})
    @Override
    protected void findViews() {
        titleView = (TitleView) findViewById(R.id.tit_detail);
        titleView.setActivityFinish(this);
        rightText = titleView.getTxt_right_img();
        rightText.setVisibility(View.VISIBLE);
        rightText.setBackgroundResource(R.drawable.dicar_meg_news_more);
        goButton = (Button) findViewById(R.id.btn_activity_detail_go);
        replyCountText = (TextView) findViewById(R.id.txt_reply_count);
        webFlipper = (ViewFlipper) findViewById(R.id.viewFlipperWebView);
        newsInfoLayout = (RelativeLayout) findViewById(R.id.layout_news_info);
        reloadView = findViewById(R.id.view_dicar_detail_reload);
        contentView = findViewById(R.id.ll_dicar_detail_content);
        progressBar = (ProgressBar) findViewById(R.id.webview_prb);
        bottomBar = (LinearLayout) findViewById(R.id.ll_news_bottom);
        progressBar.setMax(100);
        pageBar = new WheelPopupWindow(this);

    }

    // Adds three web views for consecutive page indices and displays the middle one. Only the
    // middle one is wired up and loaded, with buildUrl of its index minus one. Example: with
    // currentPage 0 the indices are 0, 1 and 2, and the middle view loads buildUrl(0), which ends
    // in pageParam + "1". With page=3 in the URL the indices are 2, 3 and 4, and buildUrl(2) ends
    // in pageParam + "3".
    protected void initPages() {
        if (currentPage != 0) {
            webFlipper.addView(createWebView(parsePageIndex(detailUrl) + firstIndex));
            webFlipper.addView(createWebView(parsePageIndex(detailUrl) + secondIndex));
            webFlipper.addView(createWebView(parsePageIndex(detailUrl) + secondIndex + 1));
            webFlipper.setDisplayedChild(1);
        } else {
            webFlipper.addView(createWebView(firstIndex));
            webFlipper.addView(createWebView(secondIndex));
            webFlipper.addView(createWebView(secondIndex + 1));
            webFlipper.setDisplayedChild(1);
        }
        // Only the displayed view gets listeners, the JS bridge and the clients; the two
        // neighbours are only configured by createWebView.
        setupWebView((MyWebView) webFlipper.getCurrentView());
        ((MyWebView) webFlipper.getCurrentView()).loadUrl(buildUrl(((MyWebView) webFlipper.getCurrentView()).getCurrentPage() - secondIndex));
    }

    // Wires a web view to this activity. Downloads go to DownloadStartListener, a JsBridge is
    // exposed to page scripts as "imagelistner", DicarWebViewClient handles navigation and
    // ProgressChromeClient feeds the shared progress bar. It also attaches the shared touch
    // listener and renders on a hardware layer.
    public void setupWebView(MyWebView webview) {
        webview.setDownloadListener(new DownloadStartListener(this));
        webview.addJavascriptInterface(new JsBridge(this, uiHandler, webview, newsBean), "imagelistner");
        webview.setWebViewClient(new DicarWebViewClient(this, webview, newsBean));
        webview.setWebChromeClient(new ProgressChromeClient(progressBar));
        webview.setOnTouchListener(touchListener);
        webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    // Builds a configured web view without loading anything. Network images are blocked at
    // creation. The view records its page index and the pageCount known at that moment, so it must
    // be called after countPages to carry the real page total.
    public View createWebView(int index) {
        MyWebView detailWebView = new MyWebView(this, webFlipper);
        detailWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        WebSettings set = detailWebView.getSettings();
        set.setJavaScriptEnabled(true);// 设置webview支持javascript
        set.setDefaultTextEncodingName("utf-8");// 设置webview编码utf-8
        set.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);  //适应屏幕
        set.setUseWideViewPort(true);
        set.setLoadWithOverviewMode(true);  //自适应大小
        set.setPluginState(WebSettings.PluginState.ON);  // 支持插件
        set.setBlockNetworkImage(true);
        //设置当前页
        detailWebView.setCurrentPage(index);
        detailWebView.setCommentPage(pageCount);
        return detailWebView;
    }

    // Joins the detail URL, the "picture" and "font" config preferences (defaults 0 and "normal"),
    // the auth token and pageParam with a 1-based page number. Example: pageIndex 0 gives
    // "...&auth=<token>&commentPage=1". It also sets currentPage when that is still 0.
    String buildUrl(int pageIndex) {
        LogUtil.debug(pageIndex + "");
        if (currentPage == 0) {
            currentPage = pageIndex;
        }
        StringBuffer urlBuilder = new StringBuffer();
        urlBuilder.append(newsBean.getInfoDetailUrl() + "&picture=" + SharedPrefs.getIntPref(this,
                "config", 0, "picture", 0) + "&font="
                + SharedPrefs.getStringPref(this, "config", 0, "font",
                "normal") + "&auth=" + TApplication.authToken);
        urlBuilder.append(pageParam).append(pageIndex + 1);
        return urlBuilder.toString();
    }

    @SuppressLint("JavascriptInterface")
    @Override
    protected void init() {

        // Type 1 items take their page total from the bean's comment count; a count of 0 leaves
        // pageCount at 0 and the label untouched.
        if (newsBean.getType() == 1) {
            this.replyCount = newsBean.getCommentNum();
            if (replyCount != 0) {
                countPages(replyCount, 0);
                replyCountText.setText("1/" + pageCount + "页");
            }
        }

        // Same prefix as buildUrl but without the page parameter; the reload button and the
        // request-48 path load this URL as it stands.
        detailUrl = newsBean.getInfoDetailUrl() + "&picture=" + SharedPrefs.getIntPref(this,
                "config", 0, "picture", 0) + "&font="
                + SharedPrefs.getStringPref(this, "config", 0, "font",
                "normal") + "&auth=" + TApplication.authToken;

        // Only a segment starting with "page=" counts, so a "commentPage=" segment does not set
        // the page here.
        currentPage = parsePageIndex(detailUrl);

        if (newsBean.getType() == 1) {
            pageParam = "&commentPage=";
            // A "title" extra wins. Without one, the category name is used, or an empty title when
            // that is null too.
            String title = getIntent().getExtras().getString("title");
            if (title == null) {
                if (newsBean.getCatname() == null) {
                    titleView.setTitle("");
                } else {
                    titleView.setTitle(newsBean.getCatname());
                }
            } else {
                titleView.setTitle(title);
            }
            goButton.setText(R.string.news_reply);
        } else if (newsBean.getType() == 2) {
            pageParam = "&page=";
            goButton.setText(R.string.forum_reply);
        }
        LogUtil.debug("============url>>>>>>" + detailUrl);

        initPages();
        // The share view works on the web view that initPages displayed; banner type 2 forces
        // source type 2.
        shareView = new ShareView(this, webCallback, shareCallback, (MyWebView) webFlipper.getCurrentView(), newsBean,
                newsBean.getBannerType() != 2 ? sourceType : 2,
                newsBean.getType());
        shareView.setShareUrl(newsBean.getInfoDetailUrl());
        shareView.setShareIcon(newsBean.getDateText());
        shareView.setOnVanishShare(new PopupVanishListener(this));

        // A banner type other than 0 or 1, or a portal item, shows the share title and hides the
        // bottom reply bar. Non-portal items also get the guide mask check.
        if ((newsBean.getBannerType() != 0 && newsBean.getBannerType() != 1)) {
            shareView.showShareTitle();
            bottomBar.setVisibility(View.GONE);
        }

        if (newsBean.getIsPortal() == 1) {
            shareView.showShareTitle();
            bottomBar.setVisibility(View.GONE);
        } else {
            maskInfo = getResources().getStringArray(R.array.mask_is_show_info);

            showGuideMask(maskInfo[4]);
        }

        // Loading already started in initPages; this only chooses which view is shown. Content is
        // shown when the device is online and the URL is not empty once "&isapp=yes" is removed;
        // otherwise the reload view is shown, with a toast when offline.
        if (NetUtils.isNetworkAvailable(this)) {
            String url = newsBean.getInfoDetailUrl().replace("&isapp=yes", "");
            if (TextUtils.isEmpty(url)) {
                contentView.setVisibility(View.GONE);
                reloadView.setVisibility(View.VISIBLE);
            } else {
                contentView.setVisibility(View.VISIBLE);
                reloadView.setVisibility(View.GONE);
            }
        } else {
            contentView.setVisibility(View.GONE);
            reloadView.setVisibility(View.VISIBLE);
            ToastUtils.showToast(this, getString(R.string.toast_no_net));
        }
    }

    /**
     * Counts the pages of a post of the given floors, 20 a page, and gives the wheel that count,
     * turned to the 0-based current page.
     */
    private void countPages(int replyCount, int current) {
        // Ceiling division by 20. Examples: 20 gives 1, 21 gives 2 and 45 gives 3. A count of 0
        // gives 1, because -1/20 truncates to 0.
        pageCount = (replyCount - 1) / 20 + 1;
        pageBar.setPageCount(pageCount, current);
    }

    /**
     * 通过页面URL中的page参数获取页码索引(从0开始)
     *
     * @param detailUrl 参数URL
     */
    private int parsePageIndex(String detailUrl) {
        // Splits on "&" and uses the first "page=" segment with exactly one "=". Example:
        // "...&page=3" gives 2. With no such segment, or an empty URL, the result is 0. "page="
        // with no value splits to one element and is skipped. A value that is not a number makes
        // parseInt throw NumberFormatException.
        if (!TextUtils.isEmpty(detailUrl)) {
            int result = 0;
            String[] page = detailUrl.split("&");
            for (String aPage : page) {
                if (aPage.startsWith("page=")) {
                    String pageIndex = aPage;
                    String[] content = pageIndex.split("=");
                    if (content.length == 2) {
                        result = Integer.parseInt(content[1]) - 1;
                        break;
                    }
                }
            }
            return result;
        }
        return 0;
    }

    // Must run before init, which reads newsBean everywhere. The bean is also published to
    // TApplication.homeNews before the background request starts.
    @Override
    protected void initGetData() {
        if (sourceType == 2) {
            newsBean = (HomeNewsBean) getIntent().getExtras().getSerializable("homeNewsBean");
            newsBean.setType(0);
        } else {
            newsBean = (HomeNewsBean) getIntent().getSerializableExtra("homeNewsBean");
        }
        TApplication.homeNews = newsBean;

        loadData();
    }

    private void loadData() {
        // Hands the detail request to a NewsDetailRequestTask on the parallel executor, so nothing
        // here waits for it.
        ParallelTaskExecutor.execute(new NewsDetailRequestTask(this));

    }

    @Override
    protected void widgetListener() {
        goButton.setOnClickListener(this);
        reloadView.setOnClickListener(this);
        setListeners();
        titleView.setRightViewListener(new CollectPopupClickListener(this));
    }

    private void setListeners() {
        // Picking a page on the wheel and tapping the "x/y页" label are both handled by separate
        // listener classes that get this activity.
        pageBar.setOnPageSelectedListener(new PageChangeListener(this));
        replyCountText.setOnClickListener(new CommentButtonClickListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_activity_detail_go:

                // Ignores a second tap in quick succession, so only one reply or login screen is
                // started.
                if (DoubleClickGuard.isDoubleClick()) {
                    return;
                }

                // The bundle carries the position as the id, plus type-specific extras. Each of
                // types 1, 2 and 3 also sets the static replyMode on NewsSendReplyActivity before
                // it starts (1, 2 and 5). Type 1 saves the scroll offset first.
                if (UserSession.isLoggedIn()) {
                    Bundle b = new Bundle();
                    b.putString(getString(R.string.intent_dicar_id), newsBean.getPosition() + "");
                    LogUtil.debug("===============homeNewsBean=>>>>>" + newsBean.getType());
                    if (newsBean.getType() == 1) {
                        b.putInt(getString(R.string.intent_dicar_type), 2);
                        NewsSendReplyActivity.replyMode = 1;
                        scrollPosition = ((MyWebView) webFlipper.getCurrentView()).getScrollY();
                    } else if (newsBean.getType() == 2) {
                        NewsSendReplyActivity.replyMode = 2;
                        b.putInt(getString(R.string.intent_dicar_type), 1);
                        b.putString(getString(R.string.intent_dicar_fid), newsBean.getTypeName());
                    } else if (newsBean.getType() == 3) {
                        NewsSendReplyActivity.replyMode = 5;
                        b.putString(getString(R.string.intent_car_know_classid), newsBean.getDateText());
                        b.putString(getString(R.string.intent_car_know_id), newsBean.getTypeName());
                    }

                    ActivityNavigator.startActivityForResult(this, NewsSendReplyActivity.class, b, 36);

                } else {
                    // Request 42 only marks pendingRequest when it returns; the actual reload
                    // waits for the login_finish broadcast.
                    ActivityNavigator.startActivityForResult(this, LoginOrRegistActivity.class, 42);
                }

                break;
            case R.id.view_dicar_detail_reload:
                // Reloads detailUrl, which has no page parameter, then shows or hides the content
                // by the same empty-URL test as init.
                if (NetUtils.isNetworkAvailable(this)) {
                    ((MyWebView) webFlipper.getCurrentView()).loadUrl(detailUrl);
                    String url = newsBean.getInfoDetailUrl().replace("&isapp=yes", "");
                    if (TextUtils.isEmpty(url)) {
                        reloadView.setVisibility(View.VISIBLE);
                        contentView.setVisibility(View.GONE);
                    } else {
                        reloadView.setVisibility(View.GONE);
                        contentView.setVisibility(View.VISIBLE);
                    }
                } else {
                    ToastUtils.showToast(this, getString(R.string.toast_no_net));
                }

                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For request 36 with RESULT_OK, the URL is rebuilt without the auth token. If a
        // ForumLocationBean comes back, it adds "&page=<page>#pid<pid>" and recounts pages from
        // the bean's position. Example: position "45" and page "3" give pageCount 3, currentPage 2
        // and label "3/3页". Without the bean the URL has no "#pid" and the label shows page 1. Any
        // other result leaves pendingRequest at 36 so the reply broadcast can do this later.
        if (requestCode == 36) {
            if (resultCode == RESULT_OK) {
                String url = newsBean.getInfoDetailUrl() + "&picture=" + SharedPrefs.getIntPref(this, "config",
                        0, "picture", 0) + "&font=" + SharedPrefs.getStringPref(this,
                        "config", 0, "font",
                        "normal");
                if (data != null) {
                    if (data.getExtras() != null) {
                        Serializable forumLocationBean = data.getExtras().getSerializable(getString(R.string.forum_replay));
                        if (forumLocationBean != null) {
                            ForumLocationBean target = (ForumLocationBean) forumLocationBean;
                            newsBean.setCommentNum(Integer.parseInt(target.getPosition()));
                            url += ("&page=" + target.getPage() + "#pid" + target.getPid());
                            currentPage = Integer.parseInt(target.getPage()) - 1;
                            countPages(newsBean.getCommentNum(), currentPage);
                        }
                    }
                }
                if (pageCount > 0) {
                    replyCountText.setText((url.contains("#pid") ? currentPage + 1 : 1) + "/" + pageCount + "页");
                }
                ((MyWebView) webFlipper.getCurrentView()).loadUrl(url);
            } else {
                pendingRequest = 36;
            }
        } else if (requestCode == 42) {
            // Any result of the login request marks it pending, for the login_finish broadcast.
            pendingRequest = 42;
        } else if (requestCode == 48) {
            // Only above API 20 and on RESULT_OK: reloads the full URL with the auth token and
            // resets the wheel and label to the first page. pendingRequest becomes 48 either way.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH && resultCode == RESULT_OK) {
                detailUrl = newsBean.getInfoDetailUrl() + "&picture=" + SharedPrefs.getIntPref(this,
                        "config", 0, "picture", 0) + "&font="
                        + SharedPrefs.getStringPref(this, "config", 0,
                        "font", "normal") + "&auth="
                        + TApplication.authToken;
                ((MyWebView) webFlipper.getCurrentView()).loadUrl(detailUrl);
                if (newsBean.getType() == 1) {
                    if (pageCount > 0) {
                        pageBar.setPageCount(pageCount, 0);
                        replyCountText.setClickable(true);
                        replyCountText.setText("1/" + pageCount + "页");
                    }
                }
            }
            pendingRequest = 48;
        } else if (requestCode == 46) {
            // popupWindow must be non-null by the time request 46 returns.
            popupWindow.dismiss();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        if (intent.getAction().equals("com.quavalia.bydfans.service.ChatService.login_finish")) {
            if (pendingRequest == 42) {
                if (newsBean.getType() == 1) {
                    ((MyWebView) webFlipper.getCurrentView()).reload();
                    if (pageCount > 0) {
                        pageBar.setPageCount(pageCount, currentPage);
                        replyCountText.setClickable(true);
                        replyCountText.setText((currentPage + 1) + "/" + pageCount + "页");
                    }
                }
            } else if (pendingRequest == 48) {
                detailUrl = newsBean.getInfoDetailUrl() + "&picture=" + SharedPrefs.getIntPref(this,
                        "config", 0, "picture", 0) + "&font="
                        + SharedPrefs.getStringPref(this, "config", 0,
                        "font", "normal") + "&auth="
                        + TApplication.authToken;
                ((MyWebView) webFlipper.getCurrentView()).loadUrl(detailUrl);
                if (newsBean.getType() == 1) {
                    if (pageCount > 0) {
                        pageBar.setPageCount(pageCount, 0);
                        replyCountText.setClickable(true);
                        replyCountText.setText("1/" + pageCount + "页");
                    }
                }
            }
        } else if (intent.getAction().equals("com.quavalia.bydfans.dicar.view.DiCarMessageView.sendreply.success.data")) {
            if (pendingRequest == 36) {
                String url = newsBean.getInfoDetailUrl() + "&picture=" + SharedPrefs.getIntPref(this,
                        "config", 0, "picture", 0) + "&font="
                        + SharedPrefs.getStringPref(this, "config", 0,
                        "font", "normal");
                if (intent.getExtras() != null) {
                    Serializable forumLocationBean = intent.getExtras().getSerializable(getString(R.string.forum_replay));
                    if (forumLocationBean != null) {
                        ForumLocationBean target = (ForumLocationBean) forumLocationBean;
                        newsBean.setCommentNum(Integer.parseInt(target.getPosition()));
                        url += ("&page=" + target.getPage() + "#pid" + target.getPid());
                        currentPage = Integer.parseInt(target.getPage()) - 1;
                        countPages(newsBean.getCommentNum(), currentPage);
                    }
                }
                if (pageCount > 0) {
                    replyCountText.setText((url.contains("#pid") ? currentPage + 1 : 1) + "/" + pageCount + "页");
                }
                ((MyWebView) webFlipper.getCurrentView()).loadUrl(url);
            }
        }
    }

    @Override
    public void finish() {
        // Result 38 reports to the caller that the share view's enabled flag was set.
        if (shareView.enabled) {
            setResult(38);
        }
        super.finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isFinishing()) {
            ((MyWebView) webFlipper.getCurrentView()).loadUrl("about:blank");
        }
        ((MyWebView) webFlipper.getCurrentView()).onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((MyWebView) webFlipper.getCurrentView()).onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    // These loading and sharing flags are only stored here and never read by the activity itself;
    // collaborators get and set them through these accessors.
    public boolean getLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean getSharing() {
        return sharing;
    }

    public void setSharing(boolean sharing) {
        this.sharing = sharing;
    }

    // Only the "main_dicar_detail" key builds a guide image, anchored bottom-right 2dp above the
    // edge; any other key shows nothing.
    protected void showGuideMask(String guideKey) {
        ArrayList<ImageView> ivs = new ArrayList<>();
        ImageView iv;

        if (guideKey.equals("main_dicar_detail")) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.bottomMargin = ViewUtils.dp2px(this, 2.0F);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            iv = new ImageView(this);
            iv.setBackgroundResource(R.drawable.mask_news_detail_select_pages);
            iv.setLayoutParams(params);
            ivs.add(iv);

            showGuideOverlay(ivs, guideKey);
        }
    }

    // Returns when layout_news_info is missing or when the guide file already holds "1" for this
    // key (default "0"). The overlay also needs a FrameLayout parent and a non-empty image list.
    // It then adds a full-screen translucent RelativeLayout showing one image, and
    // GuideDismissListener gets the overlay, images, parent and key to handle taps.
    public void showGuideOverlay(ArrayList<ImageView> ivs, String guideKey) {
        View v = getWindow().getDecorView().findViewById(R.id.layout_news_info);
        if (null == v || "1".equals(SharedPrefs.getStringPref(this, getString(R.string.sp_key_file_guide_show_is_first), 0, guideKey, "0"))) {
            return;
        }
        ViewParent current_parent = v.getParent();
        if (current_parent instanceof FrameLayout) {
            FrameLayout parent = (FrameLayout) current_parent;
            if (ivs.size() == 0) {
                return;
            }
            RelativeLayout rl = new RelativeLayout(this);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            rl.setLayoutParams(layoutParams);
            rl.addView(ivs.get(guideIndex));

            rl.setBackgroundColor(getResources().getColor(R.color.transparent_b2));
            rl.setOnClickListener(new GuideDismissListener(this, rl, ivs, parent, guideKey));

            parent.addView(rl);
        }
    }
}

/*
 * Shows the detail screen for one event, identified by tid. getActivities fetches the record on a
 * background RequestTask and stores it in actBean. updateUI then fills the header views, sets the
 * join and invite buttons from status and deadline, loads the detail URL in the WebView and builds
 * the share and invite popups. getActMembers follows and fills the avatar row. Each time a page
 * finishes, addJavaScript wires reply links, avatars, content images and two toggle headers to the
 * "android" bridge, which opens reply, profile and image-browse screens. An OK result from a
 * request-code-3 screen reloads the page, and isReload, tle1/tle2 and scroll_distance then restore
 * the open sections and the scroll position.
 */
package com.quavalia.bydfans.dicar.activity.active;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.JsResult;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.ActivityService;
import com.quavalia.bydfans.commentbase.activity.LoginOrRegistActivity;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.commentbase.callback.VanishListener;
import com.quavalia.bydfans.commentbase.model.HomeNewsBean;
import com.quavalia.bydfans.commentbase.model.ListBean;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.dicar.activity.NewsSendReplyActivity;
import com.quavalia.bydfans.dicar.model.ActMembersBean;
import com.quavalia.bydfans.dicar.model.ActivityBean;
import com.quavalia.bydfans.dicar.view.SharePostView;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.task.ProgressDialogUtil;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.util.ImageLoader;
import com.quavalia.bydfans.util.ImageLoaderFactory;
import com.quavalia.bydfans.util.TimeUtils;
import com.quavalia.bydfans.util.ToastUtils;
import com.quavalia.bydfans.util.UserSession;
import com.quavalia.bydfans.util.ViewUtils;
import com.quavalia.bydfans.view.TitleView;
import com.quavalia.bydfans.widget.ConfirmDialog;
import com.quavalia.bydfans.widget.RoundImage;
import com.quavalia.bydfans.xmpp.activity.ImageBrowseActivity;
import com.quavalia.bydfans.xmpp.activity.MemberInfoActivity;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;

@SuppressWarnings("ConstantConditions")
public class ActDetailActivity extends BaseActivity implements OnClickListener {

    private TitleView titleView;
    private TextView txt_remain_time; // 剩余时间
    private TextView txt_collect_count; // 收藏数
    private TextView txt_view_count; // 浏览数
    private TextView txt_act_title; // 标题
    private TextView txt_act_hoster; // 主办方
    private TextView txt_act_time; // 活动时间
    private TextView txt_act_location; // 地址
    private RelativeLayout rl_go_address; // 去地址
    /**
     * Anchor view for both popups, which are shown centred on it.
     */
    RelativeLayout rl_rootView;
    private TextView txt_act_people_num; // 报名人数

    private Button btn_act_join; // 立即加入
    private Button btn_act_invite; // 邀请

    private ImageView img_poster; // 活动海报图
    private ImageView img_comment; // 回复框

    private TextView txt_act_apply_count; // 报名人数

    private View view_line_icons_apply;
    LinearLayout ll_act_members_header;
    private LinearLayout ll_activity_detail_icons_out;
    private LinearLayout ll_news_bottom;
    WebView wv_detail; // 活动详细信息

    ScrollView scl_act_detail;

    ProgressBar webview_prb;

    ActivityService actBiz;
    /**
     * Null until the first successful fetch in getActivities. The join, comment and address clicks
     * and onReceive read it without a null check, so they rely on that fetch having succeeded.
     */
    ActivityBean actBean;

    private ImageLoader asyncImageloader;
    /**
     * Number of avatars that fit in the members row. It stays -1 until the row's first pre-draw,
     * and initMembers draws nothing while it is -1.
     */
    int header_num = -1;
    /**
     * One-shot guard, so header_num is computed on the first pre-draw only.
     */
    boolean hasMeasured;
    /**
     * ScrollView Y offset saved before leaving for the reply or members screen. Message 3 restores
     * it once the reloaded page has been re-injected.
     */
    int scroll_distance;

    /**
     * Rebuilt on every initShareView call, so after the share/invite pair it holds the invite
     * popup's view.
     */
    private SharePostView view_SharePost;
    PopupWindow popu_Share;
    private PopupWindow popu_Invite;

    /**
     * Activity id from the launching intent, or from onNewIntent. It is passed as the id filter to
     * getActivityList.
     */
    String tid;

    /**
     * Open state of the two collapsible sections (.tle1/.tle2). The bridge callbacks flip them,
     * and addJavaScript replays them after a reload because the reloaded page starts with both
     * closed.
     */
    boolean tle1 = false, tle2 = false;
    /**
     * WebView's measured height when a page finishes. After a reload with both sections closed, it
     * is used as a fixed height.
     */
    int webMinHeight = 0;
    /**
     * Content height at the last script injection. The touch listener injects again only when the
     * content has grown past it.
     */
    int webCurrentHeight;

    /**
     * Set together with the reload in onActivityResult. The next onPageFinished consumes it in
     * addJavaScript, so the restore steps run once per reload.
     */
    private boolean isReload = false;

    // 当前主框架页面地址
    private volatile String pageUrl;

    /**
     * Created on the main thread, so its messages run there. The bridge methods run on a WebView
     * background thread and post messages 1 and 2 here instead of touching views directly.
     */
    private final Handler Handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages 1 (both sections closed) and 2 (at least one open) both reset the WebView
            // to full width and wrap-content height, so it re-measures to the toggled content.
            if (msg.what == 1) {
                wv_detail.setLayoutParams(new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            } else if (msg.what == 2) {
                wv_detail.setLayoutParams(new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            } else if (msg.what == 3) {
                // Message 3 arrives one second after a reload's injection, once the page has laid
                // out again. It puts the ScrollView back where the user left it and closes the
                // dialog that addJavaScript opened.
                scl_act_detail.scrollTo(0, scroll_distance);
                ProgressDialogUtil.dismiss();
            }
        }
    };

    @Override
    protected int getContentViewId() {
        // Layout inflated by BaseActivity.
        return R.layout.activity_dicar_activity_detail_info;
    }

    @Override
    protected void findViews() {
        titleView = (TitleView) findViewById(R.id.tit_detail);
        // Lets the title bar's back control finish this activity.
        titleView.setActivityFinish(this);
        TextView txt_right_img = titleView.getTxt_right_img();
        txt_right_img.setVisibility(View.VISIBLE);
        txt_right_img.setBackgroundResource(R.drawable.dicar_meg_news_more);

        rl_rootView = (RelativeLayout) findViewById(R.id.rl_rootView);
        scl_act_detail = (ScrollView) findViewById(R.id.scl_act_detail);

        img_poster = (ImageView) findViewById(R.id.img_activity_pic);
        txt_remain_time = (TextView) findViewById(R.id.txt_activity_detail_time);
        txt_collect_count = (TextView) findViewById(R.id.txt_activity_detail_collections);
        txt_view_count = (TextView) findViewById(R.id.txt_activity_detail_sees);
        txt_act_title = (TextView) findViewById(R.id.txt_activity_detail_title);
        txt_act_hoster = (TextView) findViewById(R.id.txt_activity_detail_isAdmin);
        txt_act_time = (TextView) findViewById(R.id.txt_activity_detail_timecomit);
        txt_act_location = (TextView) findViewById(R.id.txt_activity_detail_date_address);
        rl_go_address = (RelativeLayout) findViewById(R.id.rl_activity_detail_go_address);
        txt_act_people_num = (TextView) findViewById(R.id.txt_activity_detail_date_remain);
        ll_act_members_header = (LinearLayout) findViewById(R.id.ll_activity_detail_icons_in);
        txt_act_apply_count = (TextView) findViewById(R.id.txt_activity_apply_count);
        ll_activity_detail_icons_out = (LinearLayout) findViewById(R.id.ll_activity_detail_icons_out);
        view_line_icons_apply = findViewById(R.id.view_line_icons_apply);

        ll_news_bottom = (LinearLayout) findViewById(R.id.ll_news_bottom);

        btn_act_join = (Button) findViewById(R.id.btn_activity_detail_go);
        btn_act_invite = (Button) findViewById(R.id.btn_activity_detail_invite);

        img_comment = (ImageView) findViewById(R.id.img_activity_detail_to_reply);
        wv_detail = (WebView) findViewById(R.id.webview_show_activity_detail);
        webview_prb = (ProgressBar) findViewById(R.id.webview_prb);

        ViewUtils.setViewAlignBottom(this, img_poster, 1.5f);

        // The row's width is known only after measure, so the avatar count is computed on the
        // first pre-draw. The listener stays registered, but hasMeasured makes later passes
        // no-ops. Returning true lets the draw go ahead.
        ll_act_members_header.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (!hasMeasured) {
                    hasMeasured = true;
                    header_num = calculateMembersCount(ll_act_members_header.getMeasuredWidth());
                }
                return true;
            }
        });
    }

    /**
     * Fills the given popup with a new SharePostView built from actBean. showDefaultIcons chooses
     * the full icon set (share popup) or the set without copy (invite popup). Both dismiss
     * callbacks close this same window. Requires actBean and the window to be non-null.
     */
    private void initShareView(final PopupWindow window, boolean showDefaultIcons) {

        // 分享内容
        HomeNewsBean homeNewsBean = new HomeNewsBean();
        homeNewsBean.setTypeName(actBean.getFid());
        homeNewsBean.setTitle(actBean.getSubject());
        homeNewsBean.setInfoDetailUrl(actBean.getActivityDetailUrl());
        homeNewsBean.setDateText(actBean.getAttachment());
        // The numeric tid is stored as the bean's position. Integer.parseInt throws
        // NumberFormatException if the tid is not a decimal integer.
        homeNewsBean.setPosition(Integer.parseInt(actBean.getTid()));
        // 设置弹出框的分享布局
        view_SharePost = new SharePostView(this, new SharePostView.ShareClickListener() {

            @Override
            public void onclick(View rl_delete) {
                if (window != null) {
                    window.dismiss();
                }
            }

        }, 2, actBean);
        view_SharePost.setShareUrl(actBean.getActivityDetailUrl());
        view_SharePost.setShareIcon(actBean.getAttachment());
        view_SharePost.setOnVanishShare(new VanishListener() {
            @Override
            public void onVanis() {
                if (window != null) {
                    window.dismiss();
                }
            }
        });
        // The tid under key "id" is what the share view's collect action receives.
        HashMap<String, String> map = new HashMap<>();
        map.put("id", actBean.getTid());
        view_SharePost.setMapCollect(map);

        // Writes an application-wide global, so the last initShareView call (the invite popup)
        // decides what homeNews holds.
        TApplication.homeNews = homeNewsBean;

        if (showDefaultIcons) {
            view_SharePost.showDefaultShareIcons();
        } else {
            view_SharePost.showNoCopyShareIcons();
        }

        // A full-screen, focusable popup whose own view draws the panel.
        window.setContentView(view_SharePost);
        window.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        window.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // An empty bitmap drawable gives the popup a non-null background, which together with
        // setOutsideTouchable lets touches outside it dismiss it.
        window.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        window.setFocusable(true); // make pop focusable
        window.setTouchable(true);
        window.setOutsideTouchable(true);

    }

    @Override
    protected void onResume() {
        // Rebuilds both popups on return from other screens, so the shared homeNews global and the
        // popup contents refer to this activity again. Before the first fetch actBean is null and
        // nothing is built; updateUI builds them later.
        if (actBean != null) {
            initShareView(popu_Share, true);
            initShareView(popu_Invite, false);
        }
        // super is called last, so the popups are already rebuilt when the base class resumes.
        super.onResume();
    }

    // 初始化Webview
    @SuppressLint("JavascriptInterface")
    private void setWebviewConfig() {

        // Configures the WebView once, from init, before any URL is loaded. JavaScript must be on
        // for the injected scripts and the "android" bridge to run.
        WebSettings websetting = wv_detail.getSettings();

        // 支持javascript
        websetting.setJavaScriptEnabled(true);
        websetting.setDefaultTextEncodingName("utf-8");

        // 自适应屏幕
        websetting.setLoadWithOverviewMode(true);
        // Plugin state is switched on for embedded content in the detail page.
        websetting.setPluginState(WebSettings.PluginState.ON);

        wv_detail.setVerticalScrollBarEnabled(false); // 垂直不显示
        wv_detail.setVerticalScrollbarOverlay(false);
        wv_detail.setHorizontalScrollBarEnabled(false); // 水平不显示
        wv_detail.setHorizontalScrollbarOverlay(false); // 水平不显示

        // 载入js
        wv_detail.addJavascriptInterface(new JavaScriptInterface(this), "android");

        wv_detail.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Remembers the top-level page so isDetailPage can check which host a bridge call
                // comes from. It is written on the main thread and read on the bridge thread,
                // which is why the field is volatile.
                pageUrl = url;
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Height is captured before injection, while the page still shows its default
                // collapsed layout.
                webMinHeight = view.getMeasuredHeight();
                // Each page load replaces the document and its handlers, so the scripts are
                // injected after every finish, reloads included.
                addJavaScript();
                // Asks for a new layout pass so the WebView's wrap-content height follows the new
                // content.
                view.requestLayout();
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);

            }

        });

        wv_detail.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress runs 0–100. The bar stays visible until 100 and is then hidden.
                webview_prb.setProgress(newProgress);
                if (newProgress == 100) {
                    webview_prb.setVisibility(View.GONE);
                } else {
                    webview_prb.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

        });

        // 内容高度变化时重新注入js
        wv_detail.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Only ACTION_DOWN is examined. A tap is a cheap point to notice that new comments
                // or images have loaded into the page.
                int action = event.getAction();

                switch (action) {
                    case MotionEvent.ACTION_DOWN:

                        // Injection is repeated only when the content has grown since the last
                        // pass, so elements added to the page later also get handlers.
                        // addJavaScript records the height at page finish, so the first touch
                        // injects only if the content has grown since then.
                        if (wv_detail.getContentHeight() > webCurrentHeight) {
                            // These three scripts are the same as the first three in
                            // addJavaScript. The toggle handlers are not rebound here, so repeated
                            // taps do not attach extra .tle1/.tle2 click handlers that would flip
                            // the state twice.
                            wv_detail
                                    .loadUrl("javascript:(function(){"
                                            + "var objs = document.getElementsByTagName(\"a\"); "
                                            + "for(var i=0;i<objs.length;i++)  {"
                                            + "if(objs[i].innerText=='回复'){"
                                            + "objs[i].onclick=function(){  "
                                            + " var username = $(this).parents('.pl_content').find('.username').html(); "
                                            + "var pid =$(this).attr('data-pid'); "
                                            + "var contents = $($(this).parents('.pl_content').find('.post_message').prop('outerHTML')); "
                                            + "contents.find('.quote').remove(); "
                                            + "var content = contents.html();"
                                            + "if (typeof(username) == 'undefined' && typeof(content) == 'undefined'){"
                                            + "username='';   "
                                            + "content='';  "
                                            + "} "
                                            + "window.android.send(username,pid,content); "
                                            + "}  "
                                            + "}"
                                            + "}"
                                            + "})()");
                            wv_detail
                                    .loadUrl("javascript:(function(){$('.user_tx').click(function(){     var uid = $(this).attr('data-uid');  window.android.openUser(uid);});})()");
                            wv_detail
                                    .loadUrl("javascript:(function(){ "
                                            + "var ContentImgs = $('.content').find('.textbox.pl_text, .textbox.box1').find('img');  "
                                            + "var ImgsUrl = '';  "
                                            + "$.each(ContentImgs,function(key,value){  "
                                            + "var ImgUrl = value.src;  "
                                            + "if(ImgUrl.indexOf('static/image/smiley/') < 0){  "
                                            + "ImgsUrl += ImgUrl + ',';  "
                                            + "}  });  "
                                            + "ImgsUrl = ImgsUrl.substring(0,ImgsUrl.length - 1);  "
                                            + "ContentImgs.click(function(){  "
                                            + "$.each($(this),function(key,value){  "
                                            + "window.android.openImage(ImgsUrl,value.src);   "
                                            + "});  " + "return false;  })  "
                                            + "})()");
                            // Raises the mark, so another injection needs further growth.
                            webCurrentHeight = wv_detail.getContentHeight();
                        }
                        break;
                    default:
                        break;
                }
                // Returning false leaves the touch to the WebView, so scrolling and link clicks
                // work as usual.
                return false;
            }
        });
    }

    final void addJavaScript() {
        // Binds every link whose text is the reply label. The handler reads the comment author,
        // the link's data-pid and the comment HTML with its quotes stripped, then calls send.
        // Username and content are blanked only when both are undefined.
        wv_detail
                .loadUrl("javascript:(function(){"
                        + "var objs = document.getElementsByTagName(\"a\"); "
                        + "for(var i=0;i<objs.length;i++)  {"
                        + "if(objs[i].innerText=='回复'){"
                        + "objs[i].onclick=function(){  "
                        + " var username = $(this).parents('.pl_content').find('.username').html(); "
                        + "var pid =$(this).attr('data-pid'); "
                        + "var contents = $($(this).parents('.pl_content').find('.post_message').prop('outerHTML')); "
                        + "contents.find('.quote').remove(); "
                        + "var content = contents.html();"
                        + "if (typeof(username) == 'undefined' && typeof(content) == 'undefined'){"
                        + "username='';   " + "content='';  " + "} "
                        + "window.android.send(username,pid,content); "
                        + "}  " + "}" + "}" + "})()");
        // Each .user_tx avatar passes its data-uid to openUser. The scripts from here on use $, so
        // they depend on the page providing jQuery.
        wv_detail
                .loadUrl("javascript:(function(){$('.user_tx').click(function(){     var uid = $(this).attr('data-uid');  window.android.openUser(uid);});})()");
        // Joins the src of every image in the content boxes, except paths containing the smiley
        // folder, into a comma list and drops the trailing comma. Each image click passes that
        // list and its own src to openImage, and returns false to stop the default action.
        // Example: a.jpg, a smiley and b.png give "a.jpg,b.png".
        wv_detail
                .loadUrl("javascript:(function(){ "
                        + "var ContentImgs = $('.content').find('.textbox.pl_text, .textbox.box1').find('img');  "
                        + "var ImgsUrl = '';  "
                        + "$.each(ContentImgs,function(key,value){  "
                        + "var ImgUrl = value.src;  "
                        + "if(ImgUrl.indexOf('static/image/smiley/') < 0){  "
                        + "ImgsUrl += ImgUrl + ',';  "
                        + "}  "
                        + "});  "
                        + "ImgsUrl = ImgsUrl.substring(0,ImgsUrl.length - 1);  "
                        + "ContentImgs.click(function(){  "
                        + "$.each($(this),function(key,value){  "
                        + "window.android.openImage(ImgsUrl,value.src);   " +
                        "});  " + "return false;  })  " + "})()");
        // The two toggle headers report clicks so the native side can track which sections are
        // open and resize the WebView.
        wv_detail
                .loadUrl("javascript:(function(){ $('.tle1').click(function(){ window.android.tle1Click(); });})()");
        wv_detail
                .loadUrl("javascript:(function(){ $('.tle2').click(function(){ window.android.tle2Click(); });})()");
        // The touch listener injects again only for content beyond this height.
        webCurrentHeight = wv_detail.getContentHeight();

        // Runs only for the first page finish after a request-code-3 reload. The flag is cleared
        // right away, so later finishes inject handlers without restoring again.
        if (isReload) {
            ProgressDialogUtil.show(this,
                    getString(R.string.loading_mention), false);
            isReload = false;
            // The reloaded page opens with both sections collapsed. Toggling each one that was
            // open restores what the user had before leaving.
            if (tle1) {
                wv_detail
                        .loadUrl("javascript:(function(){  $('.tle1').toggleClass('on'); $('.tle1').parents('.content').find('.box1').toggle();})()");
            }
            if (tle2) {
                wv_detail
                        .loadUrl("javascript:(function(){  $('.tle2').toggleClass('on'); $('.tle2').parents('.content').find('.box2').toggle();})()");
            }
            // With no section open, the height is pinned to the height measured at page finish, at
            // the current measured width. With either section open, wrap-content lets the WebView
            // grow.
            if (!tle1 && !tle2) {
                wv_detail.setLayoutParams(new LinearLayout.LayoutParams(wv_detail.getMeasuredWidth(), webMinHeight));
            } else {
                wv_detail.setLayoutParams(new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            }

            // The scroll is restored and the dialog closed one second later, through message 3,
            // after the toggled content has had time to lay out.
            Handler.sendEmptyMessageDelayed(3, 1000);
        }
    }

    // 当前页面是否与活动详情页同一主机
    private boolean isDetailPage() {
        // Both fields are read once into locals, so a change from another thread cannot slip in
        // between the null checks and their use. Returns false while there is no data or no page
        // yet. The host comparison ignores case, and a page URL without a host never matches.
        ActivityBean bean = actBean;
        String page = pageUrl;
        if (bean == null || page == null || bean.getActivityDetailUrl() == null) {
            return false;
        }
        String host = Uri.parse(bean.getActivityDetailUrl()).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(page).getHost());
    }

    // js调用java的API
    class JavaScriptInterface {
        /**
         * Context used by openUser to start the profile screen.
         */
        public Context context;

        public JavaScriptInterface(Context context) {
            this.context = context;
        }

        /**
         * Reply link callback. It is ignored unless the current page's host matches the detail
         * URL's host. With a login, it saves the scroll offset and opens the reply screen with
         * fid, tid, pid, nickname and quoted content under request code 3, so RESULT_OK reloads
         * the page. Otherwise login opens under code 42, which onActivityResult does not handle.
         */
        @SuppressWarnings("unused")
        @JavascriptInterface
        public void send(String username, String pid, String content) {
            if (!isDetailPage()) {
                return;
            }

            if (UserSession.isLoggedIn()) {
                scroll_distance = scl_act_detail.getScrollY();
                // 发布回复
                NewsSendReplyActivity.replyMode = 4;
                Bundle bundle = new Bundle();
                bundle.putString(getString(R.string.intent_dicar_fid), actBean.getFid());
                bundle.putString(getString(R.string.intent_dicar_tid), actBean.getTid());
                bundle.putString(getString(R.string.intent_dicar_pid), pid);
                bundle.putString(getString(R.string.intent_dicar_comment_nickname), username);
                bundle.putString(getString(R.string.intent_dicar_comment_comtent), content);
                ActivityNavigator.startActivityForResult(ActDetailActivity.this,
                        NewsSendReplyActivity.class, bundle, 3);
            } else {
                // 跳转到登录页面
                ActivityNavigator.startActivityForResult(ActDetailActivity.this,
                        LoginOrRegistActivity.class, 42);
            }

        }

        @SuppressWarnings("unused")
        @JavascriptInterface
        public void openUser(String uid) {
            // Avatar callback, gated like send.
            if (!isDetailPage()) {
                return;
            }
            if (UserSession.isLoggedIn()) {
                Bundle bundle = new Bundle();
                bundle.putString("c_user_no", uid);
                // A static mode flag on the profile screen, set before each launch. 3 marks
                // launches from this web page, and the avatar row uses 1.
                MemberInfoActivity.sourceType = 3;
                ActivityNavigator.startActivity(context, MemberInfoActivity.class, bundle);
            } else {
                // Without a login, a confirm dialog is shown first, on the UI thread (the bridge
                // runs on its own). Confirming opens login with request code 42, and cancelling
                // just closes the dialog.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ConfirmDialog confirmDialog = new ConfirmDialog(
                                ActDetailActivity.this);
                        confirmDialog.setCancelable(true);
                        confirmDialog
                                .setTitle(getString(R.string.activity_login_exit_dialog_title));
                        confirmDialog.setMessage(getString(R.string.dicar_need_login));
                        confirmDialog
                                .setPositiveButton(new ConfirmDialog.DialogClickListener() {
                                    @Override
                                    public void onClick(ConfirmDialog dialog, int btnId,
                                                        Object data) {
                                        dialog.dismiss();
                                        ActivityNavigator.startActivityForResult(ActDetailActivity.this,
                                                LoginOrRegistActivity.class, 42);
                                    }
                                });
                        confirmDialog
                                .setNegativeButton(new ConfirmDialog.DialogClickListener() {
                                    @Override
                                    public void onClick(ConfirmDialog dialog, int btnId,
                                                        Object data) {
                                        dialog.dismiss();
                                    }
                                });
                        confirmDialog.show();
                    }
                });
            }
        }

        @SuppressWarnings("unused")
        @JavascriptInterface
        public void openImage(String imgsUrl, String currentSrc) {
            if (!isDetailPage()) {
                return;
            }
            // Nothing opens unless the clicked src appears inside the joined URL string. The
            // shared browse list is cleared and then refilled with every URL that does not end in
            // "gif". index is the position of the clicked src in that list.
            if (imgsUrl.contains(currentSrc)) {
                // The global browse list is cleared before being refilled, so a previous screen's
                // images do not carry over.
                TApplication.browseImages.clear();
                // Splitting on commas assumes no image URL contains a comma.
                String[] urls = imgsUrl.split(",");
                ArrayList<String> list = new ArrayList<String>();
                int index = 0;
                // Example: imgsUrl "a.jpg,b.gif,c.png" with c.png clicked. a.jpg is kept (size 1),
                // b.gif is skipped, c.png matches so index becomes 1, and it is kept, giving
                // browseIndex 1. index is read before the add, so a clicked gif takes the position
                // of the next URL that is kept.
                for (int i = 0; i < urls.length; i++) {
                    if (currentSrc.equals(urls[i])) {
                        index = list.size();
                    }
                    if (!urls[i].endsWith("gif")) {
                        list.add(urls[i]);
                    }
                }
                TApplication.browseImages.addAll(list);
                TApplication.browseIndex = index;
                // 筛选后的list为空时不打开ImageBrowseActivity
                if (TApplication.browseImages.size() != 0) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean(getString(R.string.intent_key_data), true);
                    bundle.putBoolean(getString(R.string.intent_key_need_more), true);
                    // A static mode flag read by the image browser, set before each launch.
                    ImageBrowseActivity.browseMode = 1;
                    ActivityNavigator.startActivity(ActDetailActivity.this, ImageBrowseActivity.class, bundle);
                }
            }
        }

        /**
         * Toggle callback for the first section. It flips tle1 and then posts message 2 if either
         * section is open, otherwise message 1, since the resize must run on the main thread.
         */
        @SuppressWarnings("unused")
        @JavascriptInterface
        public void tle1Click() {
            if (!isDetailPage()) {
                return;
            }
            tle1 = !tle1;
            if (tle1 || tle2) {
                Handler.sendEmptyMessage(2);
            } else {
                Handler.sendEmptyMessage(1);
            }
        }

        @SuppressWarnings("unused")
        @JavascriptInterface
        public void tle2Click() {
            if (!isDetailPage()) {
                return;
            }
            // Same as tle1Click for the second section. The two flags together decide between
            // messages 1 and 2.
            tle2 = !tle2;
            if (tle1 || tle2) {
                Handler.sendEmptyMessage(2);
            } else {
                Handler.sendEmptyMessage(1);
            }
        }

    }

    @Override
    protected void initGetData() {
        // Only the id is read here. Loading waits for init, which calls getActivities.
        tid = getIntent().getStringExtra(
                getString(R.string.intent_key_id));
    }

    /**
     * Fills the screen from actBean and must run on the main thread after a successful fetch. The
     * detail URL gets "&isapp=yes" appended, so it is expected to already carry a query string.
     * The popups are built at the end, once the data they copy is present.
     */
    final void updateUI() {
        // The address click is enabled only once there is data, because the handler reads actBean.
        rl_go_address.setOnClickListener(this);

        ll_news_bottom.setVisibility(View.VISIBLE);

        ImageLoaderFactory.getInstance().displayImage(img_poster, actBean.getAttachment());
        txt_act_title.setText(actBean.getSubject());
        // 主办方
        txt_act_hoster.setText(actBean.getClassName());
        // 地点
        if (TextUtils.isEmpty(actBean.getPlaceName())) {
            // With no place, the location icon and arrow are hidden as well, though the row stays
            // clickable and then shows the cannot-find toast.
            txt_act_location.setText("地点不限");
            findViewById(R.id.img_location_icon).setVisibility(View.GONE);
            findViewById(R.id.img_arrow).setVisibility(View.GONE);
        } else {
            txt_act_location.setText(actBean.getPlaceName());
        }
        // 收藏数
        txt_collect_count.setText(actBean.getFavtimes());
        // 浏览量
        txt_view_count.setText(actBean.getViews());

        btn_act_join.setEnabled(true);
        btn_act_invite.setVisibility(View.VISIBLE);

        // A table id of "1" takes the full branch, with deadline, dates, quota and closed states.
        // Any other value only sets the join label from the registration flag.
        if ("1".equals(actBean.getTableid())) {
            // 普通活动

            // 我的报名
            if ("1".equals(actBean.getHasbaoming())) {
                btn_act_join.setText("已报名");
                btn_act_join.setEnabled(false);
            } else {
                btn_act_join.setText("报名");
                btn_act_join.setEnabled(true);
            }
            txt_act_time.setVisibility(View.VISIBLE);
            findViewById(R.id.view_line_icons_timecomit).setVisibility(View.VISIBLE);

            // 截止时间
            if (actBean.getExpiration() != 0) {
                // An expiration of 0 means there is no deadline, and the remaining-time text keeps
                // its layout default.
                txt_remain_time.setText(TimeUtils.formatDuration(actBean.getExpiration() - actBean.getCurrentTm()));
            }
            txt_act_time.setText(actBean.getStarttime() + "~"
                    + actBean.getEndtime());
            // 开始时间（秒）
            String startdata = actBean.getStarttime();
            // Dates are parsed with "yyyy-MM-dd" and divided by 1000, so they are compared in
            // seconds, as the comments say. If parsing fails the value stays 0, which makes any
            // current time count as past the end.
            long startTime = 0;
            try {
                startTime = TimeUtils.parseTime(startdata, "yyyy-MM-dd") / 1000;
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // 结束时间（秒）
            String enddata = actBean.getEndtime();
            long endTime = 0;
            try {
                endTime = TimeUtils.parseTime(enddata, "yyyy-MM-dd") / 1000;
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // 已经报名
            int applyNum = actBean.getApplyNumber();
            int totalNum = actBean.getNumber();
            String content = "";
            // A total of 0 means an unlimited quota. Otherwise applied and total are shown in two
            // colours, for example 3 and 10 give a blue "3/" followed by a grey "10人".
            if (totalNum == 0) {
                content = "<font color=\"#9b9b9b\">名额不限</font>";
            } else {
                content = "<font color=\"#4a90e2\">" + applyNum
                        + "/</font><font color=\"#9b9b9b\">" + totalNum
                        + "人</font>";
            }
            txt_act_people_num.setText(Html.fromHtml(content));

            // 已过截止时间 不能再报名
            if (actBean.getExpiration() != 0 && actBean.getCurrentTm() >= actBean.getExpiration() ||
                    actBean.getStatus() == 3) {
                // 隐藏活动截止时间
                txt_remain_time.setVisibility(View.GONE);
                // The closed branch is taken when a deadline exists and the current time has
                // reached it, or when status is 3, because && binds tighter than ||. Example:
                // expiration 0 with status 3 is closed, and expiration 0 with status 1 is open.
                btn_act_join.setEnabled(false);

                if (actBean.getStatus() == 3) {
                    // 设置活动状态为已取消
                    btn_act_join.setText("已取消");
                    // 取消活动没有评论
                    img_comment.setVisibility(View.GONE);
                } else {
                    // 设置活动状态为已截至
                    btn_act_join.setText("报名已截止");
                    // Past the end date, the deadline label is replaced with the ended label.
                    if (actBean.getCurrentTm() >= endTime) {
                        btn_act_join.setText(getString(R.string.activities_detail_join_end));
                    }
                }
                txt_act_time.setVisibility(View.VISIBLE);
                // 邀请好友不显示
                btn_act_invite.setVisibility(View.GONE);
                findViewById(R.id.view_line_icons_timecomit).setVisibility(View.VISIBLE);
            } else {
                // 若参与人数已满
                if (totalNum != 0 && applyNum == totalNum) {
                    // The quota counts as full only when applied equals the total exactly.
                    btn_act_join.setText(getString(R.string.activities_detail_join_full));
                    btn_act_join.setEnabled(false);
                }
                // While registration is open, the row of applicant avatars and its divider are
                // hidden.
                ll_activity_detail_icons_out.setVisibility(View.GONE);
                view_line_icons_apply.setVisibility(View.GONE);
            }
        } else {
            // 隐藏报名截止
            txt_act_time.setVisibility(View.GONE);
            findViewById(R.id.view_line_icons_timecomit).setVisibility(View.GONE);
            // 预报名活动
            if ("1".equals(actBean.getHasbaoming())) {
                btn_act_join.setText("已报名");
                btn_act_join.setEnabled(false);
            } else {
                btn_act_join.setText("预报名");
                btn_act_join.setEnabled(true);
            }
        }

        // 加载活动详情
        wv_detail.loadUrl(actBean.getActivityDetailUrl() + "&isapp=yes");

        // actBean is already non-null here, so both popups are always rebuilt after a fetch.
        if (actBean != null) {
            initShareView(popu_Share, true);
            initShareView(popu_Invite, false);
        }
    }

    @Override
    protected void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // Only this broadcast action is handled. Other actions just pass through the base class.
        if ("com.quavalia.bydfans.dicar.activity.act.collect.update".equals(intent.getAction())) {
            // With the share view's static type at 3, the screen closes with the exit animation
            // instead of updating the count.
            if (SharePostView.shareType == 3) {
                finish();
                overridePendingTransition(R.anim.exit_enter, R.anim.exit_exit);
            } else {
                String id = intent.getStringExtra(getString(R.string.intent_key_id));
                // The default count parses the current favtimes, and this runs even when the extra
                // is present, so favtimes must be a decimal integer. The count is applied only
                // when the broadcast's id matches this tid.
                int count = intent.getIntExtra(getString(R.string.intent_key_data), Integer.parseInt(actBean.getFavtimes()));
                if (actBean.getTid().equals(id)) {
                    actBean.setFavtimes(count + "");
                    txt_collect_count.setText(actBean.getFavtimes());
                }
            }
        }
    }

    @Override
    protected void widgetListener() {
        btn_act_join.setOnClickListener(this);
        btn_act_invite.setOnClickListener(this);
        img_comment.setOnClickListener(this);
        ll_act_members_header.setOnClickListener(this);

        // The title's right icon opens the share popup, once data has arrived and only if it is
        // not already showing.
        titleView.setRightViewListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actBean != null && !popu_Share.isShowing()) {
                    popu_Share.showAtLocation(rl_rootView, Gravity.CENTER, 0,
                            0);
                }
            }
        });
    }

    @Override
    protected void init() {
        // The order matters: the WebView is configured and both popups exist before getActivities
        // starts, because its success path loads the page and fills the popups.
        actBiz = new ActivityService();
        asyncImageloader = ImageLoaderFactory
                .create(1,
                        R.drawable.image_default_portrait,
                        0, 10 * 1000);
        setWebviewConfig();
        popu_Invite = new PopupWindow();
        popu_Share = new PopupWindow();
        getActivities();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_activity_detail_go:
                // 加入按钮，一个未加入，一个已加入
                if (UserSession.isLoggedIn()) {
                    // The join button starts removeAct only when its text equals the
                    // cancel-registration label. Otherwise ActJoinActivity opens with the whole
                    // actBean. Login here is not started for a result.
                    if ("取消报名".equals(btn_act_join.getText())) {
                        removeAct();
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("actBean", actBean);
                        ActivityNavigator.startActivity(this, ActJoinActivity.class, bundle);
                    }
                } else {
                    ActivityNavigator.startActivity(this, LoginOrRegistActivity.class);
                }
                break;
            // 邀请好友
            case R.id.btn_activity_detail_invite:
                if (actBean != null && !popu_Invite.isShowing()) {
                    popu_Invite.showAtLocation(rl_rootView, Gravity.CENTER, 0, 0);
                }
                break;
            // A top-level comment: it uses the same flow as the bridge's send, but without pid or
            // quoted content. Request code 3 makes a successful reply reload the page and restore
            // the scroll position.
            case R.id.img_activity_detail_to_reply:
                if (UserSession.isLoggedIn()) {
                    scroll_distance = scl_act_detail.getScrollY();
                    // 发布回复
                    NewsSendReplyActivity.replyMode = 4;
                    Bundle bundle = new Bundle();
                    bundle.putString(getString(R.string.intent_dicar_fid), actBean.getFid());
                    bundle.putString(getString(R.string.intent_dicar_tid), actBean.getTid());
                    ActivityNavigator.startActivityForResult(this, NewsSendReplyActivity.class, bundle, 3);
                } else {
                    // 跳转到登录页面
                    ActivityNavigator.startActivity(this, LoginOrRegistActivity.class);
                }
                break;
            case R.id.rl_activity_detail_go_address:
                // 跳转到地图界面
                String placeName = actBean.getPlaceName();
                String placeCity = actBean.getCityName();
                // The map needs both place and city names. If either is empty, a toast is shown
                // instead.
                if (TextUtils.isEmpty(placeName)
                        || TextUtils.isEmpty(placeCity)) {
                    ToastUtils.showToast(this,
                            getString(R.string.activities_location_cant_find));
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("address", actBean.getPlaceName());
                    bundle.putString("cityName", actBean.getCityName());
                    ActivityNavigator.startActivity(this, ActMapActivity.class, bundle);
                }
                break;
            case R.id.ll_activity_detail_icons_in:
                // 若没报名人，不跳转
                if (actBean != null && actBean.getApplyNumber() != 0) {
                    // The scroll offset is saved because the members screen also uses request code
                    // 3, so an OK result reloads the page and then scrolls back.
                    scroll_distance = scl_act_detail.getScrollY();
                    Bundle bundle = new Bundle();
                    bundle.putString(getString(R.string.intent_dicar_tid), actBean.getTid());
                    ActivityNavigator.startActivityForResult(this, ActMembersActivity.class, bundle, 3);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request code 3 acts here. Results for code 42 (login) are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 3:
                    wv_detail.loadUrl(actBean.getActivityDetailUrl() + "&isapp=yes");
                    // isReload is set after loadUrl returns. The page finishes asynchronously
                    // later, so addJavaScript still sees the flag when onPageFinished runs.
                    isReload = true;
                    break;
                default:
                    break;
            }
        }
    }

    // 计算报名列表能显示几个
    final int calculateMembersCount(int totalWidth) {
        // Each avatar slot is 60 dp: a 55 dp image plus a 5 dp margin. The division rounds down.
        // Example: a 1080 px row at 3 px per dp gives 1080 / 180 = 6 avatars.
        return (int) (totalWidth * 1.0f / ViewUtils.dp2px(this, 60.0f));
    }

    // 取消报名
    private void removeAct() {
        RequestTask task = new RequestTask(this, getString(R.string.loading_mention), false) {
            @Override
            public ResponseBean sendRequest() {
                // Cancels this user's registration for the event's tid.
                return actBiz.removeActiveApply(actBean.getTid());
            }

            @Override
            public void onSuccess(ResponseBean response) {
                // On success the join result screen opens with inType 2 and the activity. This
                // screen is not refreshed here.
                Bundle bundle = new Bundle();
                ActJoinResultActivity.inType = 2;
                bundle.putBoolean("isSuccess", true);
                bundle.putSerializable("actBean", actBean);
                ActivityNavigator.startActivity(ActDetailActivity.this, ActJoinResultActivity.class, bundle);
            }

            @Override
            public void onFail(ResponseBean response) {
                ToastUtils.showToast(ActDetailActivity.this, response.getInfo());
            }
        };

        ParallelTaskExecutor.execute(task);
    }

    // 报名者列表数据
    final void getActMembers() {
        RequestTask task = new RequestTask(this, getString(R.string.loading_mention), false) {
            @Override
            public ResponseBean sendRequest() {
                // Requests only page 1 with 20 entries, so at most 20 avatars can appear whatever
                // header_num allows. onFail leaves the row unchanged.
                return actBiz.findActivityApply(actBean.getTid(),
                        1 + "",
                        20 + "");
            }

            @Override
            public void onSuccess(ResponseBean response) {
                // Assumes the response object is a ListBean whose model list holds ActMembersBean
                // items.
                ListBean<?> listBean = (ListBean<?>) response.getObject();
                ArrayList<ActMembersBean> list = (ArrayList<ActMembersBean>) listBean.getModelList();
                initMembers(list);
            }

            @Override
            public void onFail(ResponseBean response) {
            }
        };

        ParallelTaskExecutor.execute(task);
    }

    // 初始化活动报名列表中的成员
    final void initMembers(final ArrayList<ActMembersBean> list) {
        int memberWidth = ViewUtils.dp2px(this, 55.0f);
        int memberMargin = ViewUtils.dp2px(this, 5.0f);
        // Cleared first, so a repeated call replaces the avatars instead of adding to them.
        ll_act_members_header.removeAllViews();
        // Nothing is drawn if the row has not been measured yet, and the list is not kept for a
        // later pass. The count is the smaller of what fits and what arrived. For example, room
        // for 6 with 4 members gives 4.
        if (header_num != -1) {
            int headerNum = header_num >= list.size() ? list.size()
                    : header_num;
            for (int i = 0; i < headerNum; i++) {
                final RoundImage image = new RoundImage(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(memberWidth,
                        memberWidth);
                // The last avatar has no right margin, so n avatars take n×55 + (n−1)×5 dp.
                if (i != headerNum - 1) {
                    params.rightMargin = memberMargin;
                }
                image.setImageResource(R.drawable.image_default_portrait);
                image.setLayoutParams(params);
                ll_act_members_header.addView(image);
                // 先在缓存中查找图片，若没有则到网络上下载然后加载显示
                Bitmap bitmap = asyncImageloader.loadImage(this, i, list.get(i).getHeaderIco(), true,
                        new ImageLoader.ImageLoadListener() {
                            @Override
                            public void imageLoaded(int imageIndex, Bitmap bitmap, String imageKey) {
                                if (bitmap != null) {
                                    image.setImageBitmap(bitmap);
                                }
                            }
                        });
                // The loader may return a cached bitmap at once, or deliver it later through the
                // callback. Both paths set it on the same image, and the default portrait stays if
                // neither has one.
                if (bitmap != null) {
                    image.setImageBitmap(bitmap);
                }
                // The view id holds the list index, and the click handler uses it to find the
                // member's username.
                image.setId(i);
                image.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (UserSession.isLoggedIn()) {
                            MemberInfoActivity.sourceType = 1;
                            Bundle bundle = new Bundle();
                            bundle.putString(getString(R.string.intent_key_dixun_num),
                                    list.get(image.getId()).getUsername());
                            ActivityNavigator.startActivity(ActDetailActivity.this, MemberInfoActivity.class, bundle);
                        } else {
                            ActivityNavigator.startActivity(ActDetailActivity.this, LoginOrRegistActivity.class);
                        }
                    }
                });
            }
        }
    }

    // 获取详情内容
    private void getActivities() {
        // Fetches this tid's record with paging "1","1" and only the first result used. On success
        // updateUI runs before getActMembers, because the member request needs actBean's tid. An
        // empty or null list changes nothing, and a failure shows the server's message.
        RequestTask task = new RequestTask(this, getString(R.string.loading_mention), true) {

            @Override
            public ResponseBean sendRequest() {
                return actBiz.getActivityList("", "",
                        "", "", "1", "1", tid, "", null);
            }

            @Override
            public void onSuccess(ResponseBean response) {
                ListBean<?> listBean = (ListBean<?>) response.getObject();
                ArrayList<ActivityBean> list = (ArrayList<ActivityBean>) listBean.getModelList();
                if (list != null && list.size() > 0) {
                    actBean = list.get(0);
                    updateUI();
                    getActMembers();
                }
            }

            @Override
            public void onFail(ResponseBean response) {
                ToastUtils.showToast(ActDetailActivity.this,
                        response.getInfo());
            }
        };

        ParallelTaskExecutor.execute(task);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            tid = intent.getStringExtra(getString(R.string.intent_key_id));
            // A new intent replaces tid and re-fetches, unless its data extra is explicitly false.
            // In that case the screen keeps showing the old record while tid already holds the new
            // id.
            if (intent.getBooleanExtra(getString(R.string.intent_key_data), true)) {
                getActivities();
            }
        }
    }


}

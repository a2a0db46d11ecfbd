/*
 * Shows one event's detail screen and lets the user join it, reply to it or open its member list.
 * The event id arrives in the intent; a background task then loads the event, and the static
 * helpers below fill the header views, load the event page into the WebView, wire the page's links
 * to the "android" bridge and draw member avatars. activityBean, maxIcons and pageLoaded are
 * shared between those helpers and the click handlers. The click handlers read activityBean, so
 * they depend on it having been filled. The join, reply and member screens are started from here,
 * and a successful return with request code 3 reloads the page.
 */
package com.quavalia.bydfans.dicar.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.ActivityService;
import com.quavalia.bydfans.commentbase.activity.LoginOrRegistActivity;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.dicar.bean.ActMemberBean;
import com.quavalia.bydfans.dicar.bean.ActivityBean;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.util.DisplayUtil;
import com.quavalia.bydfans.util.ImageLoader;
import com.quavalia.bydfans.util.ImageLoaderFactory;
import com.quavalia.bydfans.util.IntentUtil;
import com.quavalia.bydfans.util.LoginState;
import com.quavalia.bydfans.util.TimeUtil;
import com.quavalia.bydfans.view.TitleView;
import com.quavalia.bydfans.widget.RoundImage;

import java.util.ArrayList;

public class ActDetailActivity extends BaseActivity implements View.OnClickListener {

    Button joinButton;
    private ImageView replyButton;

    String tid;
    WebView webView;

    private TitleView titleView;

    ActivityService repository;

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_dicar_activity_detail_info;
    }

    @Override
    protected final void initViews() {
        titleView = (TitleView) findViewById(R.id.tit_detail);
        titleView.setActivityFinish((Activity) this);

        activityPic = (ImageView) findViewById(R.id.img_activity_pic);
        timeText = (TextView) findViewById(R.id.txt_activity_detail_time);
        collectionsText = (TextView) findViewById(R.id.txt_activity_detail_collections);
        seesText = (TextView) findViewById(R.id.txt_activity_detail_sees);

        titleText = (TextView) findViewById(R.id.txt_activity_detail_title);
        isAdminText = (TextView) findViewById(R.id.txt_activity_detail_isAdmin);
        timecommitText = (TextView) findViewById(R.id.txt_activity_detail_timecomit);

        dateAddressText = (TextView) findViewById(R.id.txt_activity_detail_date_address);
        addressLayout = (RelativeLayout) findViewById(R.id.rl_activity_detail_go_address);

        remainText = (TextView) findViewById(R.id.txt_activity_detail_date_remain);

        iconsLayout = (LinearLayout) findViewById(R.id.ll_activity_detail_icons_in);
        applyCountText = (TextView) findViewById(R.id.txt_activity_apply_count);

        joinButton = (Button) findViewById(R.id.btn_activity_detail_go);

        replyButton = (ImageView) findViewById(R.id.img_activity_detail_to_reply);

        webView = (WebView) findViewById(R.id.webview_show_activity_detail);

        progressBar = (ProgressBar) findViewById(R.id.webview_prb);

        DisplayUtil.adjustImageSize(activityPic);
        // maxIcons starts at -1 and showMemberIcons draws nothing until it is changed, so this
        // listener is registered before any data loads.
        iconsLayout.getViewTreeObserver().addOnPreDrawListener(new PreDrawListener(ActDetailActivity.this));
    }

    @Override
    protected final void readIntent() {
        // The key "actTid" is the only input this screen reads from its intent.
        tid = getIntent().getStringExtra("actTid");
    }

    @Override
    protected final void bindListeners() {
        joinButton.setOnClickListener(this);
        replyButton.setOnClickListener(this);

        iconsLayout.setOnClickListener(this);

        addressLayout.setOnClickListener(this);
    }

    @Override
    protected final void initData() {
        repository = new ActivityService();

        imageLoader = ImageLoaderFactory.create(1, R.drawable.image_default_portrait, 0, 10000);

        // JavaScript is enabled because injectPageScripts runs scripts in the page, and those
        // scripts call window.android, the name the bridge is registered under on the next line.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new JsBridge(this), "android");
        webView.setWebViewClient(new WebViewClientImpl(this));
        webView.setWebChromeClient(new WebChromeClientImpl(this));

        // The loading task gets this activity twice, once as the activity and once as a context,
        // plus the text shown while it runs.
        ParallelTaskExecutor.execute(new DetailLoadingTask(this, this, "加载中"));
    }

    ActivityBean activityBean;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A logged-out user is sent to login and nothing else happens. A logged-in user gets
            // the whole bean passed under "actBean", the key ActJoinActivity reads back.
            case R.id.btn_activity_detail_go: {
                //是否已经登录
                if (!LoginState.isLoggedIn()) {
                    IntentUtil.start(ActDetailActivity.this, LoginOrRegistActivity.class);

                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("actBean", activityBean);

                    IntentUtil.startWithBundle(ActDetailActivity.this, ActJoinActivity.class, bundle);
                }
            }
            break;

            case R.id.img_activity_detail_to_reply: {
                // The reply screen's type is set through a static field before launch, so it must
                // be assigned before startForResult. Request code 3 makes a successful reply
                // reload the page in onActivityResult.
                NewsSendReplyActivity.replyType = 4;
                Bundle bundle = new Bundle();
                bundle.putString(getString(R.string.intent_dicar_fid), activityBean.getFid());
                bundle.putString(getString(R.string.intent_dicar_tid), activityBean.getTid());

                IntentUtil.startForResult(this, NewsSendReplyActivity.class, bundle, 3);
            }
            break;

            case R.id.ll_activity_detail_icons_in: {
                // The member list opens only when at least one person has joined. It also uses
                // request code 3, so an OK result from it reloads the page too.
                if (activityBean.getJoinedCount() != 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString(getString(R.string.intent_dicar_tid), activityBean.getTid());
                    IntentUtil.startForResult(ActDetailActivity.this, ActMembersActivity.class, bundle, 3);
                }
            }
            break;

            default:
                break;
        }

    }

    TextView timeText;
    TextView collectionsText;
    TextView seesText;

    ImageView activityPic;
    private RelativeLayout addressLayout;
    TextView titleText;
    TextView isAdminText;
    TextView timecommitText;

    TextView dateAddressText;
    TextView remainText;
    LinearLayout iconsLayout;
    TextView applyCountText;

    final class JsBridge {
        public Context context;

        public JsBridge(Context context) {
            this.context = context;
        }
    }

    /**
     * The number of avatars that fit across iconsLayout. -1 means not measured yet.
     */
    int maxIcons = -1;

    ImageLoader imageLoader;

    ProgressBar progressBar;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 3: {
                    // The same "?isapp=yes" suffix as in showDetail, so a reload after a reply or
                    // member screen shows the same page form.
                    webView.loadUrl(String.valueOf(activityBean.getUrl()) + "?isapp=yes");
                }
                break;
            }
        }
    }

    boolean pageLoaded;

    /**
     * Records that the WebView finished a page.
     */
    static void markPageLoaded(ActDetailActivity activity) {
        activity.pageLoaded = true;
    }

    // Hooks the page's reply links and avatars up to the "android" JS bridge
    static void injectPageScripts(ActDetailActivity activity) {
        // The first script walks every anchor and attaches a click handler to those whose text
        // equals a fixed label. The handler collects the username and the post body from the
        // enclosing .pl_content, strips .quote elements from a copy of the body, and sends both to
        // the bridge. If both are missing it sends two empty strings. The scripts use the page's
        // own $ function, so they only work once the page has loaded it.
        activity.webView.loadUrl("javascript:(function(){var objs = document.getElementsByTagName(\"a\"); for(var i=0;i<objs.length;i++)  {if(objs[i].innerText=='\u56de\u590d'){objs[i].onclick=function(){   var username = $(this).parents('.pl_content').find('.username').html(); var contents = $($(this).parents('.pl_content').find('.post_message').prop('outerHTML')); contents.find('.quote').remove(); var content = contents.html();if (typeof(username) == 'undefined' && typeof(content) == 'undefined'){username='';   content='';  } window.android.send(username,content); }  }}})()");
        // Each .user_tx click passes that element's data-uid attribute to the bridge's openUser.
        activity.webView.loadUrl("javascript:(function(){$('.user_tx').click(function(){     var uid = $(this).attr('data-uid');  window.android.openUser(uid);});})()");
    }

    static void showDetail(ActDetailActivity activity) {
        ImageLoaderFactory.getInstance().displayImage(activity.activityPic, activity.activityBean.getImageUrl());
        activity.titleText.setText(activity.activityBean.getTitle());
        activity.isAdminText.setText(activity.activityBean.getAdminLabel());
        if (TextUtils.isEmpty(activity.activityBean.getAddress())) {
            // An empty address shows a fixed text in place of the address.
            activity.dateAddressText.setText("地点不限");
        } else {
            activity.dateAddressText.setText(activity.activityBean.getAddress());
        }
        activity.collectionsText.setText(activity.activityBean.getCollectCount());
        activity.seesText.setText(activity.activityBean.getViewCount());
        // The deadline is compared with the server's time rather than the device clock. At or past
        // the deadline, the countdown is hidden, the button is disabled with the "ended" text, and
        // a suffix is added to the date range.
        if (activity.activityBean.getServerTime() >= activity.activityBean.getJoinDeadline()) {
            activity.timeText.setVisibility(View.GONE);
            activity.joinButton.setText(activity.getString(R.string.activities_detail_join_end));
            activity.timecommitText.setText(String.valueOf(activity.activityBean.getStartDate()) + "~"
                    + activity.activityBean.getEndDate() + "(已结束)");
            activity.joinButton.setEnabled(false);
        } else {
            // The countdown is the difference of the two values. For example, a server time of
            // 1000 and a deadline of 4600 pass 3600 to TimeUtil.formatRemaining.
            activity.timeText.setText(TimeUtil.formatRemaining(
                    activity.activityBean.getJoinDeadline() - activity.activityBean.getServerTime()));
            activity.timecommitText.setText(String.valueOf(activity.activityBean.getStartDate()) + "~"
                    + activity.activityBean.getEndDate());
        }
        int joined = activity.activityBean.getJoinedCount();
        int max = activity.activityBean.getMaxMembers();
        String applyHtml = "<font color=\"#4a90e2\">" + joined + "人</font><br><font color=\"#9b9b9b\">已报名</font>";
        String remainHtml;
        // A maximum of 0 stands for no limit, so the remaining text shows a fixed label instead of
        // a number and the button is never disabled for being full.
        if (max == 0) {
            remainHtml = "<font color=\"#4a90e2\">" + joined + "/</font><font color=\"#9b9b9b\">名额不限</font>";
        } else {
            remainHtml = "<font color=\"#4a90e2\">" + joined + "/</font><font color=\"#9b9b9b\">" + max + "人</font>";
            // When joined reaches max, for example 20 of 20, the button switches to the "full"
            // text and is disabled.
            if (joined == max) {
                activity.joinButton.setText(activity.getString(R.string.activities_detail_join_full));
                activity.joinButton.setEnabled(false);
            }
        }
        // Both strings carry font colour tags, so they are rendered through Html.fromHtml instead
        // of being set as plain text.
        activity.applyCountText.setText(Html.fromHtml(applyHtml));
        activity.remainText.setText(Html.fromHtml(remainHtml));
        activity.webView.loadUrl(String.valueOf(activity.activityBean.getUrl()) + "?isapp=yes");
    }

    /**
     * How many 60dp icons fit into the given width
     */
    static int countIcons(ActDetailActivity activity, int width) {
        // Each avatar in showMemberIcons takes 55dp plus a 5dp margin, which is 60dp. If 60dp
        // converts to 120px, a width of 1000px gives 8.33, truncated to 8.
        return (int) (width * 1.0F / DisplayUtil.dip2px(activity, 60.0F));
    }

    static void loadJoinedMembers(ActDetailActivity activity) {
        ParallelTaskExecutor.execute(new LoadJoinedMembersTask(activity));
    }

    static void showMemberIcons(ActDetailActivity activity, ArrayList list) {
        int iconSize = DisplayUtil.dip2px(activity, 55.0F);
        int margin = DisplayUtil.dip2px(activity, 5.0F);
        // The old avatars are cleared first, so repeated calls replace the row instead of adding
        // to it. While maxIcons is still -1, the row is simply left empty.
        activity.iconsLayout.removeAllViews();
        if (activity.maxIcons != -1) {
            int size;
            // The number drawn is the smaller of the two. With maxIcons 8 and 3 members, 3 are
            // drawn; with 12 members, 8 are drawn.
            if (activity.maxIcons >= list.size()) {
                size = list.size();
            } else {
                size = activity.maxIcons;
            }
            for (int i = 0; i < size; i++) {
                RoundImage image = new RoundImage(activity);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(iconSize, iconSize);
                // Only the last avatar has no right margin, so n avatars take n×55dp + (n−1)×5dp.
                if (i != size - 1) {
                    params.rightMargin = margin;
                }
                image.setImageResource(R.drawable.image_default_portrait);
                image.setLayoutParams(params);
                activity.iconsLayout.addView(image);
                // A bitmap the loader returns at once is shown immediately. Otherwise the default
                // portrait stays until AvatarLoadCallback is given the image view.
                Bitmap bitmap = activity.imageLoader.loadImage(activity, i, ((ActMemberBean) list.get(i)).getAvatar(),
                        new AvatarLoadCallback(activity, image));
                if (bitmap != null) {
                    image.setImageBitmap(bitmap);
                }
                // The view id becomes the member's index in list, for 0 to size−1.
                image.setId(i);
                image.setOnClickListener(new MemberIconClickListener(activity, list, image));
            }
        }
    }
}

/*
 * Shows a recorded live event. The Letv player skin plays what the intent extras describe, and a
 * scroll view below holds a history block with the VODLiveBean's completion time and description,
 * a headline-news list and a comment list. findViews reads the extras and initializes the player.
 * init then reads the bean from the same extras, binds adapters to commentItems and newsItems,
 * starts the comment and news tasks and builds the share panel. A result with request code 36 and
 * RESULT_OK reloads comments from page 0.
 */
package com.quavalia.bydfans.home.functions.onlive.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.letv.skin.v4.V4PlaySkin;
import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.commentbase.model.HomeNewsBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.dicar.view.SharePostView;
import com.quavalia.bydfans.home.functions.onlive.adapter.LiveCommentAdapter;
import com.quavalia.bydfans.home.functions.onlive.adapter.LiveNewsAdapter;
import com.quavalia.bydfans.home.functions.onlive.bean.LiveCommentBean;
import com.quavalia.bydfans.home.functions.onlive.bean.LiveNewsBean;
import com.quavalia.bydfans.home.functions.onlive.bean.VODLiveBean;
import com.quavalia.bydfans.home.functions.onlive.player.LivePlayerController;
import com.quavalia.bydfans.mine.view.WheelPopupWindow;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.view.TitleView;
import com.quavalia.bydfans.widget.NestedListView;

import java.util.ArrayList;

/**
 * 直播实录 界面
 * 
 */
public class VODLiveActivity extends BaseActivity {
	private TitleView titleView;
	private RelativeLayout videoContainer;// 视频容器
	/** 视频相关 */
	private V4PlaySkin playerSkin;
	private LivePlayerController livePlayer;
	private Bundle extras;
	VODLiveBean liveBean;
	private LinearLayout historyLayout;// 历史播报
	private TextView historyTime;// 历史播报时间
	private TextView historyContent;// 历史播报内容
	private Button detailButton;// 活动详情
	private NestedListView newsList;// 头条新闻
	/** 评论总布局 */
	private NestedListView commentList;
	ScrollView scrollView;

	TextView replyCountView;// 评论数

	ImageView upDownImage;// 下拉按钮
	TextView moreNewsText;// 加载更多
	private TextView rightImageView;

	private LinearLayout shareLayout;// 分享布局
	PopupWindow sharePopup;
	private SharePostView sharePanel;// 分享支持层
	WheelPopupWindow shareView;
	VODLiveBean vodBean;
	/** 头条新闻 */
	LiveNewsAdapter newsAdapter;// 头条新闻
	/**
	 * News paging starts at 1, while comment paging below starts at 0.
	 */
	int newsPage = 1;// 当前页码
	/**
	 * The same list object is handed to newsAdapter in init.
	 */
	ArrayList<LiveNewsBean> newsItems = new ArrayList<>();// 当前已经加载的新闻

	/** 评论 */

	LiveCommentAdapter commentAdapter;
	/**
	 * The same list object is handed to commentAdapter in init.
	 */
	ArrayList<LiveCommentBean> commentItems = new ArrayList<>();

	// 记录当前评论加载的Page
	int commentPage = 0;
	// 记录总共已经加载的条数
	int loadedCount = 0;

	@Override
	protected int getContentViewId() {

		// requestWindowFeature has to run before the content view is set; the window is also made
		// fullscreen and kept awake during playback.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		return R.layout.activity_home_function_vod_live;

	}

	@Override
	protected void findViews() {

		videoContainer = (RelativeLayout) findViewById(R.id.videoContainer);
		scrollView = (ScrollView) findViewById(R.id.scroll_view);
		titleView = (TitleView) findViewById(R.id.view_title);
		titleView.setActivityFinish(this);
		titleView.setTitle("直播实录");
		// 评论
		commentList = (NestedListView) findViewById(R.id.list_comment);
		upDownImage = (ImageView) findViewById(R.id.img_up_down);
		moreNewsText = (TextView) findViewById(R.id.txt_more_news);
		replyCountView = (TextView) findViewById(R.id.txt_reply_count);

		// 分享层初始化
		shareView = new WheelPopupWindow(this);

		detailButton = (Button) findViewById(R.id.btn_activity_detail_go);
		rightImageView = titleView.getTxt_right_img();
		rightImageView.setBackgroundResource(R.drawable.dicar_meg_news_more);
		newsList = (NestedListView) findViewById(R.id.list_news);
		shareLayout = (LinearLayout) findViewById(R.id.ll_share);
		/** 视频等 */
		readIntentExtras();
		playerSkin = (V4PlaySkin) findViewById(R.id.videobody);
		livePlayer = new LivePlayerController();
		livePlayer.initPlayer(getApplicationContext(), extras, playerSkin);
		historyLayout = (LinearLayout) findViewById(R.id.ll_history_live);
		historyContent = (TextView) findViewById(R.id.txt_onlive_history_content);
		historyTime = (TextView) findViewById(R.id.txt_onlive_history_time);
	}

	/**
	 * 读取传递过来的参数
	 */
	private void readIntentExtras() {

		Intent localIntent = getIntent();

		if (localIntent != null) {
			this.extras = localIntent.getExtras();
			if (extras == null)
				Toast.makeText(this, "no data", Toast.LENGTH_LONG).show();
		}
	}

	/** 视频等 */
	@Override
	protected void onResume() {
		super.onResume();
		if (livePlayer != null)
			livePlayer.resume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (livePlayer != null) {
			livePlayer.pause();
		}
	}

	@Override
	protected void onDestroy() {
		// The player is released after super.onDestroy; every player call in this class is guarded
		// by a null check.
		super.onDestroy();
		if (livePlayer != null)
			livePlayer.destroy();
	}

	/** 视频 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (livePlayer != null) {
			livePlayer.configurationChanged(newConfig);
			// Portrait shows the history block, title and add-comment row; landscape hides all
			// three, and other orientation values change nothing.
			if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
				historyLayout.setVisibility(View.VISIBLE);
				titleView.setVisibility(View.VISIBLE);
				LinearLayout llAddComment = (LinearLayout) findViewById(R.id.ll_add_comment);
				llAddComment.setVisibility(View.VISIBLE);
			} else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
				historyLayout.setVisibility(View.GONE);
				titleView.setVisibility(View.GONE);
				LinearLayout llAddComment = (LinearLayout) findViewById(R.id.ll_add_comment);
				llAddComment.setVisibility(View.GONE);
			}
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void initGetData() {
		try {
			// Only the resource lookup of the key can throw NotFoundException here; a missing
			// extra just leaves liveBean null.
			liveBean = (VODLiveBean) getIntent().getSerializableExtra(
					this.getResources()
							.getString(R.string.intent_key_data));
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
	}

	public void showSharePopup(String title, String content, String url,
			String pic) {
		// 显示分享组件
		sharePanel.showCopyShareIcons();
		sharePanel.setIsCollect(false);// 不显示收藏
		sharePanel.setShareUrl(content);
		sharePanel.setShareIcon(pic);
		// Replaces the application-wide TApplication.homeNews with a fresh bean built from these
		// arguments on every call.
		TApplication.homeNews = new HomeNewsBean();
		TApplication.homeNews.setTitle(title);
		TApplication.homeNews.setInfoDetailUrl(content);
		TApplication.homeNews.setAppurl(content);
		TApplication.homeNews.setDateText(pic);
		TApplication.homeNews.setDescription(url);

		if (sharePopup == null) {
			// -1 for both width and height is MATCH_PARENT, so the popup covers the window; it is
			// created once and then reused.
			sharePopup = new PopupWindow(sharePanel, -1, -1);
			// PopupWindow needs a background drawable, even one with a null bitmap, to be
			// dismissed by outside touches together with setOutsideTouchable.
			sharePopup.setBackgroundDrawable(new BitmapDrawable(getResources(),
					(Bitmap) null));
			sharePopup.setFocusable(true);
			sharePopup.setTouchable(true);
			sharePopup.setOutsideTouchable(true);
		}
		// A popup already on screen is left as it is rather than shown a second time.
		if (sharePopup == null || sharePopup.isShowing()) {
			return;
		}
		sharePopup.showAtLocation(shareLayout, Gravity.CENTER, 0, 0);
	}

	@Override
	protected void widgetListener() {

		moreNewsText.setOnClickListener(new InfoClickListener(this));

		rightImageView.setOnClickListener(new VodShareClickListener(this));

		upDownImage.setOnClickListener(new ExpandToggleListener(this));

		detailButton.setOnClickListener(new VodReplyClickListener(this));

		replyCountView.setOnClickListener(new PageClickListener(this));

		shareView.setOnPageSelectedListener(new VodPageChangeListener(this));
	}

	@Override
	protected void init() {

		// extras is read without a null check, so the activity must be started with extras holding
		// this key; readIntentExtras only shows a toast when they are absent.
		vodBean = (VODLiveBean) extras.getSerializable(getResources()
				.getString(R.string.intent_key_data));

		historyTime.setText(vodBean.getComplete_time());
		// Five leading spaces indent the first line of the description.
		historyContent.setText("     " + vodBean.getVideo_desc());

		commentAdapter = new LiveCommentAdapter(this, commentItems);
		commentList.setAdapter(commentAdapter);

		newsAdapter = new LiveNewsAdapter(this, newsItems);
		newsList.setAdapter(newsAdapter);

		loadComments();
		loadNews();

		// 分享组件
		sharePanel = new SharePostView(this, new DialogCancelListener(this),
				new DismissClickListener(this), 5);

	}

	/**
	 * 加载首页评论列表方法
	 */
	final void loadComments() {
		// Runs VodPageRequest for this activity on ParallelTaskExecutor; onActivityResult resets
		// commentPage to 0 before calling this.
		ParallelTaskExecutor
				.execute(new VodPageRequest(this));

	}
 

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 36 with RESULT_OK resets comment paging and reloads; every other
		// result is ignored.
		if (requestCode == 36) {
			if (resultCode == Activity.RESULT_OK) {
				this.commentPage = 0;
				loadComments();
			}
		}
	}

	/** 首页头条新闻 */
	private void loadNews() {
		// Headline news is loaded by starting CommentLoadTask on ParallelTaskExecutor.
		ParallelTaskExecutor.execute(new CommentLoadTask(this));
	}

}

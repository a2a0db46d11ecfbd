/*
 * Displays one LiveBean passed serialized in the intent extras: cover image, name, start and end
 * times, description, and nested lists of news and comments. The static infoMode picks the layout.
 * In mode 1 the live button shows and the times and news and comment sections are hidden. In mode
 * 0 the times show and init starts three background loads for follow info, news and comments. A
 * bean whose activityStatus is 0 also hides the comment sections and the invite text. When a child
 * screen returns RESULT_OK for request 36, the comments are reloaded.
 */
package com.quavalia.bydfans.home.functions.onlive.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.home.functions.onlive.adapter.LiveCommentAdapter;
import com.quavalia.bydfans.home.functions.onlive.adapter.LiveNewsAdapter;
import com.quavalia.bydfans.home.functions.onlive.bean.LiveBean;
import com.quavalia.bydfans.home.functions.onlive.bean.LiveCommentBean;
import com.quavalia.bydfans.home.functions.onlive.bean.LiveNewsBean;
import com.quavalia.bydfans.home.functions.recorder.cache.BitmapCache;
import com.quavalia.bydfans.mine.view.WheelPopupWindow;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.util.StringUtils;
import com.quavalia.bydfans.util.ViewUtils;
import com.quavalia.bydfans.view.TitleView;
import com.quavalia.bydfans.widget.NestedListView;

import java.util.ArrayList;

public class LiveShowInfoActivity extends BaseActivity {

	/**
	 * 显示模式：0 - 显示回顾界面， 1 - 显示直播界面
	 */
	public static int infoMode = 0;
	private TitleView titleView;
	private TextView rightText;
	ScrollView scrollView;
	private NetworkImageView coverImage;
	private TextView titleText;
	private TextView startTimeText;
	private TextView endTimeText;
	private TextView descriptionText;
	private Button liveButton;
	LiveBean liveBean;
	private NestedListView newsList;
	LiveNewsAdapter newsAdapter;
	private NestedListView commentList;
	LiveCommentAdapter commentAdapter;
	TextView moreNewsText; // 关于直播的信息 - 更多
	ImageView upDownImage;
	TextView replyCountText;
	WheelPopupWindow inputView;
	private Button detailButton;
	ArrayList<LiveNewsBean> newsItems = new ArrayList<LiveNewsBean>();
	ArrayList<LiveCommentBean> commentItems = new ArrayList<LiveCommentBean>();
	/**
	 * The news page starts at 1 and the comment page at 0; onActivityResult puts the comment page
	 * back to 0 before reloading.
	 */
	int newsPage = 1;
	int commentPage = 0;
	int loadCount = 0;

	@Override
	protected int getContentViewId() {
		return R.layout.activity_home_function_live_info;
	}

	@Override
	protected void findViews() {
		titleView = (TitleView) findViewById(R.id.view_title);
		titleView.setActivityFinish(this);

		rightText = titleView.getTxt_right();
		rightText.setText(getString(R.string.onlive_invite));

		scrollView = (ScrollView) findViewById(R.id.scroll_view);
		coverImage = (NetworkImageView) findViewById(R.id.item_img);
		ViewUtils.setViewWidthDivided(this, coverImage, 1.6097561F, 1, 0);
		descriptionText = (TextView) findViewById(R.id.txt_onlive_history_content);
		startTimeText = (TextView) findViewById(R.id.txt_onlive_time_1);
		titleText = (TextView) findViewById(R.id.txt_onlive_title);
		endTimeText = (TextView) findViewById(R.id.txt_onlive_time_2);
		liveButton = (Button) findViewById(R.id.btn_live);
		commentList = (NestedListView) findViewById(R.id.list_comment);
		newsList = (NestedListView) findViewById(R.id.list_news);
		moreNewsText = (TextView) findViewById(R.id.txt_more_news);
		upDownImage = (ImageView) findViewById(R.id.img_up_down);
		replyCountText = (TextView) findViewById(R.id.txt_reply_count);
		// Created here because widgetListener attaches the page listener to it, so it must exist
		// by then.
		inputView = new WheelPopupWindow(this);
		detailButton = (Button) findViewById(R.id.btn_activity_detail_go);

		if (infoMode == 1) { // 显示直播界面
			liveButton.setVisibility(View.VISIBLE);
			startTimeText.setVisibility(View.GONE);
			endTimeText.setVisibility(View.GONE);
			((LinearLayout)findViewById(R.id.ll_news)).setVisibility(View.GONE);
			((LinearLayout)findViewById(R.id.ll_comment)).setVisibility(View.GONE);
			((LinearLayout)findViewById(R.id.ll_add_comment)).setVisibility(View.GONE);
		} else if (infoMode == 0) { // 显示回顾界面
			liveButton.setVisibility(View.GONE);
			startTimeText.setVisibility(View.VISIBLE);
			endTimeText.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void initGetData() {
		// The launching intent must carry the LiveBean under intent_key_data, since init reads
		// every displayed field from it.
		liveBean = (LiveBean) getIntent().getExtras().getSerializable(getResources().getString(R.string.intent_key_data));
		// Status 0 gets the record title, with the comment sections and the invite text hidden.
		// Any other status keeps them and gets the info title.
		if (liveBean.activityStatus == 0) {
			titleView.setTitle(getString(R.string.onlive_record_title));
			((LinearLayout)findViewById(R.id.ll_comment)).setVisibility(View.GONE);
			((LinearLayout)findViewById(R.id.ll_add_comment)).setVisibility(View.GONE);
			rightText.setVisibility(View.GONE);
		} else {
			titleView.setTitle(getString(R.string.onlive_info_title));
		}
	}

	@Override
	protected void widgetListener() {
		rightText.setOnClickListener(new ShowInfoInviteClickListener(this));
		liveButton.setOnClickListener(new ShowInfoRecordClickListener(this));
		moreNewsText.setOnClickListener(new ShowInfoInformationClickListener(this));
		upDownImage.setOnClickListener(new CommentToggleClickListener(this));
		newsList.setOnItemClickListener(new NewsItemClickListener(this));
		detailButton.setOnClickListener(new ReplyClickListener(this));
		replyCountText.setOnClickListener(new PageNavClickListener(this));
		inputView.setOnPageSelectedListener(new PageChangeListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 36 combined with RESULT_OK triggers a reload. Other results, including
		// a cancelled child, leave the comments as they are.
		if (requestCode == 36 && resultCode == Activity.RESULT_OK) {
			// 刷新评论列表
			commentPage = 0;
			loadComments();
		}
	}

	@Override
	protected void init() {
		coverImage.setDefaultImageResId(R.drawable.default_img_16_10);
		coverImage.setErrorImageResId(R.drawable.default_img_16_10);
		// The default and error images are set before the URL, so the placeholder shows while
		// loading and after a failed load.
		coverImage.setImageUrl(liveBean.coverImgUrl, BitmapCache.getImageLoader(this));

		titleText.setText(liveBean.activityName);
		// Concatenating with "" turns the formatted value into a String for setText.
		startTimeText.setText(""+StringUtils.formatDateTime(liveBean.startTime));
		endTimeText.setText(""+StringUtils.formatDateTime(liveBean.endTime));
		descriptionText.setText(liveBean.description);

		// The adapters hold the same list instances as newsItems and commentItems, so those lists
		// must be changed in place for the adapters to see new items.
		newsAdapter = new LiveNewsAdapter(this, newsItems);
		newsList.setAdapter(newsAdapter);
		commentAdapter = new LiveCommentAdapter(this, commentItems);
		commentList.setAdapter(commentAdapter);

		// In mode 1 the news and comment sections are hidden, so nothing is fetched.
		if (infoMode == 0) {
			loadLiveInfo();
			loadNews();
			loadComments();
		}
	}

	/**
	 * Each loader hands one task built on this activity to ParallelTaskExecutor and returns
	 * immediately; loadComments is the one also used for the reload after a result.
	 */
	final void loadComments() {
		ParallelTaskExecutor.execute(new CommentListCallback(this));
	}

	private void loadNews() {
		ParallelTaskExecutor.execute(new ShowInfoRequest(this));
	}

	private void loadLiveInfo() {
		ParallelTaskExecutor.execute(new ShowInfoFollowRequest(this));
	}
}

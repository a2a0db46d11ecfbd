/*
 * Shows a pull-to-refresh question-and-answer list with a footer row. init builds an empty list
 * and adapter, adds the footer before setting the adapter, and calls listView.refresh(). A
 * pull-down resets pageNo to 1 and queues QuestionAnswerRequest on ParallelTaskExecutor.
 * onLoadComplete ends the refresh and shows the footer without its spinner. When the screen
 * closes, it sends a broadcast.
 */
package com.quavalia.bydfans.dixun.acitvity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.dicar.model.DiCarQABean;
import com.quavalia.bydfans.dixun.adapter.QuestionAnswerAdapter;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.view.DefaultBgView;
import com.quavalia.bydfans.view.TitleView;
import com.quavalia.bydfans.view.pullview.PullToRefreshBase;
import com.quavalia.bydfans.view.pullview.PullToRefreshListView;
import com.quavalia.bydfans.xmpp.manager.NotificationHelper;

import java.util.ArrayList;

public class QuestionAnswerActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener {

	private PullToRefreshListView listView;
	ArrayList<DiCarQABean> questions;
	QuestionAnswerAdapter adapter;
	DefaultBgView defaultView;
	private TitleView titleView;
	int pageNo;
	//这里的pageSize为定值
	int pageSize = 10;
	private boolean loading = false;
	boolean refreshing = false;
	//上拉刷新footer
	View footerView;
	TextView footerText;
	ProgressBar footerProgress;
	/**
	 * onLoadComplete sets this to false each time a load finishes.
	 */
	boolean hasMore;
	//未读消息计数
	private int unreadCount = 0;
	
	@Override
	protected int getContentViewId() {
		return R.layout.activity_dixun_question_answer;
	}

	@Override
	protected void findViews() {
		// Clears the type-10 notification whenever this screen is opened.
		new NotificationHelper().cancelNotification(this, NotificationHelper.NOTIFY_TYPE_10);

		listView = (PullToRefreshListView) findViewById(R.id.listview_recently);
		defaultView = (DefaultBgView) findViewById(R.id.view_default);
		titleView = (TitleView) findViewById(R.id.view_title);
		titleView.setActivityFinish(this);
		titleView.setTitle(getString(R.string.dixun_chat_arm_title_qa));

		footerView = LayoutInflater.from(this).inflate(R.layout.pull_to_refresh_footer, null);
		//禁用footer的点击事件
		footerView.setEnabled(false);
		//初始化footer隐藏
		footerView.setVisibility(View.GONE);
		footerText = (TextView) footerView.findViewById(R.id.pull_to_refresh_footer_text);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.pull_to_refresh_footer_progress);
	}

	@Override
	protected void initGetData() {
		// initGetData reads the count before init uses it to build the adapter.
		unreadCount = getIntent().getIntExtra(getString(R.string.intent_key_dixun_msg_nums), 0);
	}

	@Override
	protected void widgetListener() {
		listView.setOnScrollListener(new QuestionAnswerScrollListener(this));
		footerView.setOnClickListener(new QuestionAnswerEmptyClickListener(this));
		defaultView.setOnClickListener(new QuestionAnswerRetryClickListener(this));
	}

	@Override
	protected void onDestroy() {
		Intent intentExit = new Intent("com.quavalia.bydfans.dixun.view.DiXunMessageContentView.exit_reflush_msg_unread_count");
		sendBroadcast(intentExit);
		// The broadcast is sent before super.onDestroy.
		super.onDestroy();
	}

	@Override
	protected void init() {
		pageNo = 1;
		questions = new ArrayList<DiCarQABean>();

		// Footer dividers stay off until onLoadComplete turns them on.
		listView.getRefreshableView().setFooterDividersEnabled(false);
		listView.setOnRefreshListener(this);
		//在数据没有显示前调用
		listView.getRefreshableView().addFooterView(footerView);
		adapter = new QuestionAnswerAdapter(QuestionAnswerActivity.this, questions, unreadCount);
		listView.getRefreshableView().setAdapter(adapter);

		listView.refresh();
	}

	@Override
	public void onPullToDownRefresh() {
		// A pull-down always restarts from page 1.
		pageNo = 1;
		loadQuestions();
	}

	@Override
	public void onPullToUpRefresh() {
	}

	public void onLoadComplete() {
		listView.onRefreshComplete();
		listView.getRefreshableView().setFooterDividersEnabled(true);
		hasMore = false;
		//显示footer,隐藏进度条
		footerView.setVisibility(View.VISIBLE);
		// The footer stays visible but its progress bar is hidden, so only the text shows.
		footerProgress.setVisibility(View.GONE);
	}

	final void loadQuestions() {
		defaultView.setTag(1);
		ParallelTaskExecutor.execute(new QuestionAnswerRequest(this));
	}
}

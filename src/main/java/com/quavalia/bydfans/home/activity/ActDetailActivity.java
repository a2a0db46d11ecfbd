/*
 * Shows the articles for one activity category, passed in the launching intent as a serialized
 * ActivityBean, in a pull-to-refresh list with a footer that starts hidden. findViews reads the
 * bean, sets the title and binds ArticleListAdapter to the shared items list. initGetData calls
 * listView.refresh, and a pull-down sets requestPage to 2 and calls loadPage(1), which sets
 * loading and queues an ActDetailLoadTask on ParallelTaskExecutor. Scroll, item and footer clicks
 * go to separate listener classes that are given this activity, so they can reach its
 * package-visible fields such as items, currentPage, requestPage and the loading flags.
 */
package com.quavalia.bydfans.home.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.commentbase.model.HomeNewsBean;
import com.quavalia.bydfans.home.adapter.ArticleListAdapter;
import com.quavalia.bydfans.home.bean.ActivityBean;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.view.TitleView;
import com.quavalia.bydfans.view.pullview.PullToRefreshBase;
import com.quavalia.bydfans.view.pullview.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 活动专题详情
 * 
 */
public class ActDetailActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener {

	// 上文传递过来的数据
	public static String ACT_BEAN_KEY = "act_bean";

	/**
	 * 下拉刷新ListView
	 */
	PullToRefreshListView listView;
	View noNewsGroup;
	ActivityBean actBean; // 文章分类实体类
	View footerView;
	TextView footerText;
	ArticleListAdapter adapter; // 文章adapter
	/**
	 * The adapter is built over this same list object in findViews, so the list must be filled in
	 * place rather than replaced by a new list.
	 */
	ArrayList<HomeNewsBean> items = new ArrayList<HomeNewsBean>();;// 文章列表
	ProgressBar footerProgress;
	/**
	 * 届面标题
	 */
	private TitleView titleView;
	/**
	 * currentPage, requestPage, loading and pendingLoad are package-visible so the task and
	 * listener classes built with this activity can read and update them; in this class only
	 * loadPage sets loading and only the pull-down sets requestPage.
	 */
	int currentPage = 1;
	int requestPage = 1;
	boolean loading = false; // 防止重复加载
	boolean pendingLoad = false;

	@Override
	protected int getContentViewId() {
		return R.layout.activity_function_act_detail;
	}

	/**
	 * Expects the launching intent to carry an ActivityBean under ACT_BEAN_KEY; with no extras or
	 * no bean, the title line below throws before the list is set up.
	 */
	@Override
	protected void findViews() {
		// 获取上个页面传递的数据
		actBean = (ActivityBean) getIntent().getExtras().getSerializable(
				ACT_BEAN_KEY);
		// 无相关动态提示语
		noNewsGroup = findViewById(R.id.act_no_news_group);
		titleView = (TitleView) findViewById(R.id.titleview_preferential);
		titleView.setActivityFinish(this);
		titleView.setTitle(actBean.getCatName());
		listView = (PullToRefreshListView) findViewById(R.id.list_act_detail);

		footerView = View.inflate(this, R.layout.pull_to_refresh_footer, null);
		footerText = (TextView) footerView
				.findViewById(R.id.pull_to_refresh_footer_text);
		footerProgress = (ProgressBar) footerView
				.findViewById(R.id.pull_to_refresh_footer_progress);
		footerView.setEnabled(false);
		footerView.setVisibility(View.GONE);
		listView.getRefreshableView()
				.setFooterDividersEnabled(false);
		footerView.setOnClickListener(new ActDetailClickListener(
				ActDetailActivity.this));

		adapter = new ArticleListAdapter(this, items);
		// The footer is added before setAdapter, because ListView before API 19 does not accept
		// addFooterView once an adapter is set.
		listView.getRefreshableView().addFooterView(footerView);
		listView.getRefreshableView().setAdapter(adapter);

		// 设置下拉监听事件
		listView.setOnRefreshListener(this);

	}

	@Override
	protected void init() {

	}

	@Override
	protected void initGetData() {
		listView.refresh();
	}

	@Override
	protected void widgetListener() {

		listView.setOnScrollListener(new ActDetailScrollListener(this));

		listView.getRefreshableView()
				.setOnItemClickListener(new ActDetailItemClickListener(this));

	}

	/**
	 * 加载文章列表的数据
	 * 
	 * @param pageNo 页码
	 * @param replace 未使用
	 */
	final void loadPage(int pageNo, boolean replace) {
		// The flag is set before the task is queued, and pageNo is handed to ActDetailLoadTask;
		// the replace argument is not read here.
		loading = true;

		ParallelTaskExecutor.execute(new ActDetailLoadTask(this, pageNo));

	}

	@Override
	public void onPullToDownRefresh() {
		// Page 1 is fetched right now, so the next page to request afterwards is 2; the footer and
		// its divider stay hidden while this reload runs.
		requestPage = 2;
		footerView.setVisibility(View.GONE);
		listView.getRefreshableView()
				.setFooterDividersEnabled(false);
		loadPage(1, false);

	}

	/**
	 * Left empty, so pulling up starts no load here.
	 */
	@Override
	public void onPullToUpRefresh() {

	}

}

/*
 * Lists experts in a pull-to-refresh list whose pages are fetched by DiCarQAExpertListRequest on
 * ParallelTaskExecutor. A pull-down resets paging to page 1 and requests in refresh mode, and
 * onLoadComplete ends the refresh and reveals the footer. The footer, scrolling and item taps are
 * handled by helper classes in this package that receive this activity. A broadcast asking the Q&A
 * list to refresh closes the screen.
 */
package com.quavalia.bydfans.dicar.activity.question;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.dicar.adapter.DiCarExpertAdapter;
import com.quavalia.bydfans.dicar.model.ExpertBean;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.view.TitleView;
import com.quavalia.bydfans.view.pullview.PullToRefreshBase;
import com.quavalia.bydfans.view.pullview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class DiCarQAExpertListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener {
	private TitleView titleView;
	private PullToRefreshListView refreshListView;
	TextView emptyText;
	DiCarExpertAdapter expertAdapter;
	List<ExpertBean> expertList;
	View footerView;
	TextView footerText;
	ProgressBar footerProgress;
	/**
	 * Set in loadData and cleared in onLoadComplete.
	 */
	boolean loading;
	int pageIndex;
	int pageCount;
	/**
	 * onPullToDownRefresh sends this value (2) as the mode of its request.
	 */
	private final int refreshMode = 2;
	private final int loadMoreMode = 3;
	boolean noMoreData = false;
	boolean refreshing = false;

	@Override
	protected int getContentViewId() {
		return R.layout.activity_dicar_qa_expert_list;
	}

	@Override
	protected void findViews() {

		titleView = (TitleView) findViewById(R.id.title_view_qa_expert);
		titleView.setActivityFinish(this);
		titleView.setTitle(getString(R.string.dicar_qa_answer_for_expert));
		refreshListView = (PullToRefreshListView) findViewById(R.id.list_qa_dicar_expert);
		emptyText = (TextView) findViewById(R.id.txt_empty_mention);

		// The footer is inflated without a parent and starts hidden and disabled; onLoadComplete
		// shows it after a load.
		footerView = LayoutInflater.from(this).inflate(R.layout.pull_to_refresh_footer, null);
		footerText = (TextView) footerView.findViewById(R.id.pull_to_refresh_footer_text);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.pull_to_refresh_footer_progress);

		footerView.setEnabled(false);
		footerView.setOnClickListener(new DiCarQAExpertListClickListener(this));
		footerView.setVisibility(View.GONE);
		// Footer dividers stay off during a refresh and come back on in onLoadComplete.
		refreshListView.getRefreshableView().setFooterDividersEnabled(false);

		expertList = new ArrayList<ExpertBean>();
		expertAdapter = new DiCarExpertAdapter(this, expertList, R.layout.item_dicar_qa_expert_list);
		refreshListView.getRefreshableView().setAdapter(expertAdapter);
		refreshListView.getRefreshableView().addFooterView(footerView);

		refreshListView.getRefreshableView().setAdapter(expertAdapter);

		refreshListView.setOnRefreshListener(this);
	}

	@Override
	protected void initGetData() {
		
	}

	@Override
	protected void widgetListener() {
		refreshListView.getRefreshableView().setOnItemClickListener(new DiCarQAExpertItemClickListener(this));
		refreshListView.setOnScrollListener(new DiCarQAExpertListScrollListener(this));
	}

	@Override
	protected void init() {
		// Starts the first load through the list's own refresh.
		refreshListView.refresh();
	}

	final void loadData(int mode) {
		loading = true;
		// The request gets the current pageIndex and mode, and is given this activity twice.
		ParallelTaskExecutor.execute(new DiCarQAExpertListRequest(this, this, getString(R.string.loading_mention), true, pageIndex, mode));
	}

	/**
	 * Ends the pull animation, clears loading and shows the footer with its spinner hidden.
	 */
	public void onLoadComplete() {
		refreshListView.onRefreshComplete();
		refreshListView.getRefreshableView().setFooterDividersEnabled(true);
		loading = false;
		footerView.setVisibility(View.VISIBLE);
		footerProgress.setVisibility(View.GONE);
	}

	@Override
	public void onPullToDownRefresh() {
		refreshListView.setVisibility(View.VISIBLE);
		footerView.setVisibility(View.GONE);
		refreshListView.getRefreshableView().setFooterDividersEnabled(false);
		// Page numbering starts at 1, and noMoreData is cleared so paging can continue after a
		// refresh.
		pageIndex = 1;
		noMoreData = false;
		loadData(refreshMode);
	}

	@Override
	public void onPullToUpRefresh() {

	}

	@Override
	protected void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);
		// Only this exact action closes the screen; any other broadcast leaves it open.
		if (intent.getAction().equals("com.quavalia.bydfans.dicar.view.DiCarQuestionAndAnswerView.reflush.list")) {
			finish();
		}
	}
}

/*
 * Shows UserCreditBean rows in a pull-to-refresh list fetched page by page by
 * DiCarQAFierceListRequest on ParallelTaskExecutor. Each pull-down restarts at page 1 in refresh
 * mode, and onLoadComplete ends the pull animation and clears loading. Row taps go to
 * DiCarQAFierceItemClickListener, and a broadcast asking the Q&A list to refresh closes the
 * screen.
 */
package com.quavalia.bydfans.dicar.activity.question;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.dicar.adapter.FierceRankAdapter;
import com.quavalia.bydfans.dicar.model.UserCreditBean;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.view.TitleView;
import com.quavalia.bydfans.view.pullview.PullToRefreshBase;
import com.quavalia.bydfans.view.pullview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class DiCarQAFierceListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener {

	private TitleView titleView;
	private PullToRefreshListView refreshListView;
	TextView emptyText;
	FierceRankAdapter fierceAdapter;
	List<UserCreditBean> fierceList;
	/**
	 * True from loadData until onLoadComplete.
	 */
	private boolean loading;
	int pageIndex;
	int pageCount;

	private final int refreshMode = 2;
	private final int loadMoreMode = 3;
	/**
	 * Reset to false at each pull-down refresh.
	 */
	boolean hasMore = false;
	boolean refreshing = false;

	@Override
	protected int getContentViewId() {
		return R.layout.activity_dicar_qa_fierce_list;
	}

	@Override
	protected void findViews() {
		titleView = (TitleView) findViewById(R.id.title_view_qa_fierce);
		titleView.setActivityFinish(this);
		titleView.setTitle(getString(R.string.dicar_qa_answer_for_fierce));

		refreshListView = (PullToRefreshListView) findViewById(R.id.list_qa_dicar_fierce);

		emptyText = (TextView) findViewById(R.id.txt_empty_mention);
		fierceList = new ArrayList<UserCreditBean>();
		fierceAdapter = new FierceRankAdapter(this, fierceList, R.layout.item_dicar_qa_fierce_list);
		refreshListView.getRefreshableView().setAdapter(fierceAdapter);

		refreshListView.getRefreshableView().setAdapter(fierceAdapter);

		refreshListView.setOnRefreshListener(this);
	}

	@Override
	protected void initGetData() {

	}

	@Override
	protected void widgetListener() {
		refreshListView.getRefreshableView().setOnItemClickListener(new DiCarQAFierceItemClickListener(this));
	}

	@Override
	protected void init() {
		// The first load goes through the list's own refresh.
		refreshListView.refresh();
	}

	private void loadData(int mode) {
		loading = true;
		// Unlike the expert list, the request gets no loading message, only this activity,
		// pageIndex and mode.
		ParallelTaskExecutor.execute(new DiCarQAFierceListRequest(this, pageIndex, mode));
	}

	public void onLoadComplete() {
		// Stops the pull animation and turns back on the footer dividers that onPullToDownRefresh
		// turned off.
		refreshListView.onRefreshComplete();
		refreshListView.getRefreshableView().setFooterDividersEnabled(true);
		loading = false;
	}

	@Override
	public void onPullToDownRefresh() {
		refreshListView.setVisibility(View.VISIBLE);
		refreshListView.getRefreshableView().setFooterDividersEnabled(false);
		// A refresh restarts from page 1.
		pageIndex = 1;
		hasMore = false;
		loadData(refreshMode);
	}

	@Override
	public void onPullToUpRefresh() {

	}

	@Override
	protected void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);
		// Only this exact action closes the screen; super handles the broadcast first.
		if (intent.getAction().equals("com.quavalia.bydfans.dicar.view.DiCarQuestionAndAnswerView.reflush.list")) {
			finish();
		}
	}
}

/*
 * Lists the user's chat application records in a pull-to-refresh list with a footer row. Loading
 * goes through loadRecords, which runs an ApplyRecordRequest on ParallelTaskExecutor with the
 * activity passed in. init makes a first load only for a logged-in user, and pulling down resets
 * page to 1 and loads again. onLoadComplete closes the refresh header, clears the loading flag and
 * reveals the footer.
 */
package com.quavalia.bydfans.home.functions.onlive.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.home.functions.onlive.adapter.LiveRecordApplyAdapter;
import com.quavalia.bydfans.home.functions.onlive.bean.LiveRecordApplyBean;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.util.UserSession;
import com.quavalia.bydfans.view.TitleView;
import com.quavalia.bydfans.view.pullview.PullToRefreshBase;
import com.quavalia.bydfans.view.pullview.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 我的对话申请记录
 */
public class LiveApplyRecordActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener {

	/**
	 * This static value is read once, when findViews builds the adapter, so it must be set before
	 * the activity's views are created; a later change does not reach an adapter that already
	 * exists.
	 */
	public static int role;
    private TitleView titleView;
    private PullToRefreshListView listView;
	private TextView messageCountView;

	LiveRecordApplyAdapter adapter;
	TextView retryView;

	int page;
	int offset;

	private boolean hasLoaded = false;

	View footerView;
	TextView footerText;
	ProgressBar footerProgress;
	/**
	 * Starts false in findViews and is cleared again in onLoadComplete. It is package-visible, so
	 * the scroll and footer listeners, which receive the activity, can read it.
	 */
	boolean loading;


	private final ArrayList<LiveRecordApplyBean> records = new ArrayList<LiveRecordApplyBean>();
	final ArrayList<LiveRecordApplyBean> recordList = new ArrayList<LiveRecordApplyBean>();

	@Override
	protected int getContentViewId() {
		return R.layout.activity_function_onlive_record_history;
	}

	@Override
	protected void findViews() {

		titleView = (TitleView) findViewById(R.id.view_title);
		titleView.setActivityFinish(this);
		titleView.setTitle("对话申请记录");

		listView = (PullToRefreshListView) findViewById(R.id.list_message_onlive);
		messageCountView = (TextView) findViewById(R.id.txt_message_count_onlive);
		retryView = (TextView) findViewById(R.id.txt_fail_try);
		listView.setOnRefreshListener(this);

		loading = false;
		page = 1;
		offset = 0;

		footerView = LayoutInflater.from(this).inflate(
				R.layout.pull_to_refresh_footer, null);
		footerText = (TextView) footerView
				.findViewById(R.id.pull_to_refresh_footer_text);
		footerProgress = (ProgressBar) footerView
				.findViewById(R.id.pull_to_refresh_footer_progress);
		// The footer starts hidden and disabled; onLoadComplete makes it visible with its progress
		// bar hidden.
		footerView.setEnabled(false);
		footerView.setOnClickListener(new ApplyRecordFooterClickListener(this));
		footerView.setVisibility(View.GONE);
		listView.getRefreshableView().setFooterDividersEnabled(false);
		adapter = new LiveRecordApplyAdapter(this, recordList, R.layout.item_live_record_message, role);
		// The footer is added before setAdapter because older ListView versions accept footer
		// views only before an adapter is set.
		listView.getRefreshableView().addFooterView(footerView);
		listView.getRefreshableView().setAdapter(adapter);
	}

	@Override
	protected void initGetData() {
	}

	@Override
	protected void widgetListener() {

		listView.setOnScrollListener(new ApplyRecordScrollListener(this));
		retryView.setOnClickListener(new ApplyRecordRetryListener(this));
	}

	@Override
	protected void init() {

		if (UserSession.isLoggedIn()) {
			page = 1;
			loadRecords(1);
		}
	}

	public void loadRecords(int flag) {
		// flag is handed to the request unchanged; both calls in this class pass 1.
		ParallelTaskExecutor.execute(new ApplyRecordRequest(this, this, "", true, flag));
	}

	@Override
	public void onPullToDownRefresh() {
		page = 1;
		loadRecords(1);
	}

	@Override
	public void onPullToUpRefresh() {
	}

	public void onLoadComplete() {
		listView.onRefreshComplete();

		// Footer dividers were turned off while the footer was hidden and are turned on only now.
		listView.getRefreshableView().setFooterDividersEnabled(true);
		loading = false;
		footerView.setVisibility(View.VISIBLE);
		footerProgress.setVisibility(View.GONE);
	}
}

/*
 * Shows one forum's thread list with pull-to-refresh, a filter radio group, a page picker popup
 * and a favourite toggle in the title bar. The intent extras supply the forum id and name. init
 * resets paging and calls listView.refresh, and loadPage starts a BBSListLoadTask on a parallel
 * executor. onListLoaded replaces the list, onMoreLoaded appends to it, and onLoadComplete ends
 * the refresh animation and reveals the footer. onResume and onActivityResult both go back to the
 * first page and reload, using the filter and order that match the checked radio button.
 */
package com.quavalia.bydfans.dicar.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.commentbase.model.ListBean;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.dicar.adapter.DicarForumAdapter;
import com.quavalia.bydfans.mine.bean.BbsThreadBean;
import com.quavalia.bydfans.mine.view.WheelPopupWindow;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.view.TitleView;
import com.quavalia.bydfans.view.pullview.PullToRefreshBase;
import com.quavalia.bydfans.view.pullview.PullToRefreshListView;

import java.util.ArrayList;

public class BBSListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener
{
	/**
	 * Static, so any code can set it without a reference to this activity; onResume acts on it
	 * with a full reload and then clears it.
	 */
	public static boolean needReload;

	private RadioGroup filterGroup;
	TextView           replyCountText;
	private Button     goDetailButton;
	View               emptyGroup;

	PullToRefreshListView listView;
	private TitleView     titleView;

	String             forumId,forumName;

	DicarForumAdapter  adapter;

	/**
	 * The adapter is built around this exact list after init, so the list is cleared and refilled
	 * in place rather than reassigned.
	 */
	ArrayList<BbsThreadBean> forumList = new ArrayList<BbsThreadBean>();

	/**
	 * filterType and orderType are set together from the checked radio button: news is "1"/"1",
	 * digest is "2"/"1", all posts is "1"/"2".
	 */
	String             filterType       = "1";
	private boolean    moreLoading      = false;

	String             orderType;

	/**
	 * 请求页数
	 */
	int                pageIndex,pageCount,lastCount       = -1;
	/**
	 * First page number; every reset writes it to pageIndex, and the pull-down refresh always asks
	 * for it. Of the three page fields above, only lastCount starts at -1, and each reset puts it
	 * back to -1.
	 */
	private final int  page             = 1;
	boolean            loading;
	int                checkedId;

	View               bottomBar;

	WheelPopupWindow   popup;

	TextView           collectView;
	boolean            collected        = false;

	boolean			   resultChanged=false;

	@Override
	protected int getContentViewId()
	{
		return R.layout.activity_dicar_forum_list;
	}

	@Override
	protected void findViews()
	{
		filterGroup = (RadioGroup) findViewById(R.id.group_dicar_forum);
		replyCountText = (TextView) findViewById(R.id.txt_reply_count);
		goDetailButton = (Button) findViewById(R.id.btn_activity_detail_go);
		emptyGroup = findViewById(R.id.act_no_forum_group);
		listView = (PullToRefreshListView) findViewById(R.id.bbs_listview_bbs_content);
		titleView = (TitleView) findViewById(R.id.bbs_view_title_bbs);
		bottomBar = findViewById(R.id.ll_news_bottom);
		popup = new WheelPopupWindow(BBSListActivity.this);
		needReload = false;
		// The footer starts hidden and disabled; onLoadComplete makes it visible, and the load
		// callbacks set its text and progress bar.
		footerView = LayoutInflater.from(BBSListActivity.this).inflate(R.layout.pull_to_refresh_footer, null);
		footerText = (TextView) footerView.findViewById(R.id.pull_to_refresh_footer_text);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.pull_to_refresh_footer_progress);

		footerView.setEnabled(false);

		footerView.setOnClickListener(new BbsListClickListener(this));

		footerView.setVisibility(View.GONE);
		listView.getRefreshableView().setFooterDividersEnabled(false);
		listView.getRefreshableView().addFooterView(footerView);

	}

	@Override
	protected void init()
	{
		loading = false;

		pageIndex = page;
		// forumName is read from the intent in initGetData.
		titleView.setTitle(forumName);
		titleView.setActivityFinish(BBSListActivity.this);
		forumList = new ArrayList<BbsThreadBean>();
		adapter = new DicarForumAdapter(BBSListActivity.this, forumList);
		
		listView.getRefreshableView().setAdapter(adapter);
		checkedId = R.id.bbs_radio_post_all;
		filterType = "1";
		orderType = "2";
		// Starts the first load through the list's own refresh, with the all-posts filter and
		// order set just above.
		listView.refresh();
	}

	@Override
	protected void initGetData()
	{
		// getExtras() is used directly, so the intent must carry a bundle with "fid" and "name".
		forumId = getIntent().getExtras().getString("fid");
		forumName=getIntent().getExtras().getString("name");
	}

	@Override
	protected void widgetListener()
	{
		collectView = titleView.getTxt_right_img();
		collectView.setBackgroundResource(R.drawable.dicar_culm_collection);
		collectView.setOnClickListener(new CollectClickListener(this));
		setupRadioListener();
		popup.setOnPageSelectedListener(new PageSelectListener(this));
		replyCountText.setOnClickListener(new ShowSelectorClickListener(this));
		goDetailButton.setOnClickListener(new NewsReplyClickListener(this));
		listView.getRefreshableView().setOnItemClickListener(new NewsItemClickListener(this));
		listView.setOnScrollListener(new LoadMoreScrollListener(this));
		listView.setOnRefreshListener(this);
	}

	protected void collectForum()
	{
		ParallelTaskExecutor.execute(new CollectRequestCallback(this));
	}

	protected void uncollectForum()
	{
		ParallelTaskExecutor.execute(new UncollectRequestCallback(this));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 38 with RESULT_OK triggers the same first-page reload that onResume does
		// for needReload. If checkedId matches none of the three tabs, the list stays empty and no
		// refresh starts.
		if(requestCode==38 && resultCode==RESULT_OK){
			pageIndex = page;
			forumList.clear();
			adapter.notifyDataSetChanged();
			lastCount = -1;
			if (checkedId == R.id.bbs_radio_news) {
				filterType = "1";
				orderType = "1";
				listView.refresh();
			} else if (checkedId == R.id.bbs_radio_digest) {
				filterType = "2";
				orderType = "1";
				listView.refresh();
			} else if (checkedId == R.id.bbs_radio_post_all) {
				filterType = "1";
				orderType = "2";
				listView.refresh();
			}
		}
		
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Cleared only after the reload has started, so each set causes one reload.
		if (needReload)
		{
			pageIndex = page;
			forumList.clear();
			adapter.notifyDataSetChanged();
			lastCount = -1;
			if (checkedId == R.id.bbs_radio_news)
			{
				filterType = "1";
				orderType = "1";
				listView.refresh();
			}
			else if (checkedId == R.id.bbs_radio_digest)
			{
				filterType = "2";
				orderType = "1";
				listView.refresh();
			}
			else if (checkedId == R.id.bbs_radio_post_all)
			{
				filterType = "1";
				orderType = "2";
				listView.refresh();
			}
			needReload = false;
		}
	}

	/**
	 * radio switch listener
	 */
	private void setupRadioListener()
	{
		filterGroup.setOnCheckedChangeListener(new BBSTabCheckListener(this));
	}

	/**
	 * loading stays true until onListLoaded, onMoreLoaded or onLoadComplete resets it; the mode,
	 * the page p and the current orderType go to the task.
	 */
	public void loadPage(int mode, int p)
	{
		loading = true;
		ParallelTaskExecutor.execute(new BBSListLoadTask(BBSListActivity.this, p, orderType, mode));
	}

	public void onListLoaded(ResponseBean response)
	{
		// Status "10000" is the only success case; on any other status the list is left as it was
		// and only the favourite icon resets.
		if (response.getStatus().equals("10000"))
		{
			// Taken before the list is replaced, so here lastCount holds the previous count.
			lastCount = forumList.size();
			forumList.clear();
			moreLoading = false;
			forumList.addAll(((ListBean) response.getObject()).getModelList());

			adapter.notifyDataSetChanged();
			// Extra "1" marks the forum as a favourite; any other value shows the plain icon.
			if (((String) response.getExtra()).equals("1"))
			{
				collected = true;
				collectView.setBackgroundResource(R.drawable.dicar_culm_collection_already);
			}
			else
			{
				collected = false;
				collectView.setBackgroundResource(R.drawable.dicar_culm_collection);
			}
		}
		else
		{
			collected = false;
			collectView.setBackgroundResource(R.drawable.dicar_culm_collection);
		}
		// An empty list, whether after success or failure, swaps the list for the empty view.
		if (forumList.size() == 0)
		{
			emptyGroup.setVisibility(View.VISIBLE);
			listView.setVisibility(View.INVISIBLE);
		} else {
			emptyGroup.setVisibility(View.INVISIBLE);
			listView.setVisibility(View.VISIBLE);
		}
		loading = false;
		footerText.setText("");
		footerProgress.setVisibility(View.INVISIBLE);
	}

	ProgressBar footerProgress;
	TextView    footerText;
	View        footerView;

	public void onMoreLoaded(ResponseBean response)
	{
		ArrayList<BbsThreadBean> temp = ((ListBean) response.getObject()).getModelList();
		footerProgress.setVisibility(View.INVISIBLE);
		// A page shorter than 20 rows is taken as the last one: 13 rows shows the no-more label,
		// while exactly 20 keeps the pull label.
		if (temp.size() < Integer.parseInt("20"))
		{
			footerText.setText(R.string.no_more_forum);
		}
		else
		{
			footerText.setText(R.string.pull_to_refresh_down_label);
		}
		moreLoading = false;
		forumList.addAll(temp);
		// Unlike onListLoaded, lastCount here is the size after appending.
		lastCount = forumList.size();
		adapter.notifyDataSetChanged();
		if (((String) response.getExtra()).equals("1"))
		{
			collected = true;
			collectView.setBackgroundResource(R.drawable.dicar_culm_collection_already);
		}
		else
		{
			collected = false;
			collectView.setBackgroundResource(R.drawable.dicar_culm_collection);
		}
		loading = false;
	}

	public void onLoadComplete()
	{
		listView.onRefreshComplete();
		listView.getRefreshableView().setFooterDividersEnabled(true);
		loading = false;
		footerView.setVisibility(View.VISIBLE);
		footerProgress.setVisibility(View.GONE);
	}

	@Override
	public void onPullToDownRefresh()
	{
		// Undoes the empty state so the list and its refresh header are visible during the reload.
		emptyGroup.setVisibility(View.INVISIBLE);
		listView.setVisibility(View.VISIBLE);
		// Mode 0, first page.
		loadPage(0, page);
	}

	@Override
	public void onPullToUpRefresh()
	{

	}
	
	@Override
	public void finish() {
		// Result code 38 is reported to the caller only when resultChanged was set.
		if(resultChanged)
			setResult(38);
		super.finish();
	}

}

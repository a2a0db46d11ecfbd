/*
 * Personal-centre list of KnowledgeDetailBean entries, built on the same layout and structure as
 * CollectView: a pull-to-refresh list, an empty-state view, a retry view and a page footer. The
 * listeners send pulls to loadData, retry clicks to a list refresh, and item taps to
 * KnowledgeItemClickListener. loadData hands a ForwardListRequest, given this view, the page and
 * the reload flag, to ParallelTaskExecutor. updateFooter turns the stored page and pageInfo into
 * the no-more state and the footer text.
 */
package com.quavalia.bydfans.mine.view;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.mine.adapter.KnowledgeForwardAdapter;
import com.quavalia.bydfans.mine.bean.KnowledgeDetailBean;
import com.quavalia.bydfans.mine.bean.MineDefaultValueBean;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.view.BaseView;
import com.quavalia.bydfans.view.DefaultBgView;
import com.quavalia.bydfans.view.FootView;
import com.quavalia.bydfans.view.del.DelPullToRefreshListView;

import java.util.ArrayList;

public class KnowledgeView extends BaseView {

	DelPullToRefreshListView listView;
	DefaultBgView defaultBgView;
	private FootView footView;// 底部控件
	/**
	 * Paging data from the last response; its flag is read as the total page count and its label
	 * as the total item count.
	 */
	MineDefaultValueBean pageInfo;
	/**
	 * Last page stored for this view; a pull-up asks for this value plus one.
	 */
	int page;
	KnowledgeForwardAdapter adapter;
	View retryView;
	/**
	 * Final list shared with the adapter; loads change its contents instead of replacing it.
	 */
	final ArrayList<KnowledgeDetailBean> items = new ArrayList<KnowledgeDetailBean>();
	final Context viewContext;

	public KnowledgeView(Context context) {
		super(context);
		viewContext = context;
	}

	@Override
	protected int getContentViewId() {
		return R.layout.view_mine_for_recently;
	}

	@Override
	protected void initViews() {
		footView = (FootView) contentView.findViewById(R.id.footview_reply);
		listView = (DelPullToRefreshListView) contentView
				.findViewById(R.id.listview_collect);
		defaultBgView = (DefaultBgView) contentView
				.findViewById(R.id.view_default);
		retryView = contentView.findViewById(R.id.txt_retry);
	}

	@Override
	protected void initListeners() {
		listView.setOnRefreshListener(new KnowledgeRefreshListener(this));
		retryView.setOnClickListener(new KnowledgeRetryListener(this));
		((ListView) listView.getRefreshableView())
				.setOnItemClickListener(new KnowledgeItemClickListener(this));
	}

	@Override
	protected void initData() {
		adapter = new KnowledgeForwardAdapter(viewContext, items);
		adapter.setListener(new KnowledgeReloadCallback(this));
		((ListView) listView.getRefreshableView()).setAdapter(adapter);
	}

	public void loadData(int requestpage, boolean isReload, boolean showDialog) {
		ParallelTaskExecutor.execute(new ForwardListRequest(this,
				requestpage, isReload));
	}

	public void updateFooter() {
		// For example, flag "5" with page 5 passes true to setNoMore, and the footer shows page 5
		// of 5.
		int total = Integer.parseInt(pageInfo.getFlag());
		listView.setNoMore(page == total);
		if (footView != null && pageInfo != null) {
			footView.updatePage(total, page);
			footView.setMiddleText("共" + pageInfo.getLabel() + "条");
		}
	}

	public void reload() {
		findViewById(R.id.listview_recently).setVisibility(View.GONE);
		listView.refresh();
	}
}

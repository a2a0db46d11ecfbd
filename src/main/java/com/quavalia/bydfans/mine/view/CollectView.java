/*
 * Personal-centre "my favourites" screen: a pull-to-refresh list of KnowledgeBean items with an
 * empty-state view, a retry view and a page footer. BaseView's hooks bind the widgets, attach
 * KnowledgeCollectRefreshListener and CollectRetryListener, and install a MineCollectAdapter over
 * the shared items list. Pulls call loadData, which hands a KnowledgeCollectLoadTask to
 * ParallelTaskExecutor. That task writes items, adapter, page and pageInfo back into these
 * package-private fields and then calls updateFooter.
 */
package com.quavalia.bydfans.mine.view;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.mine.adapter.MineCollectAdapter;
import com.quavalia.bydfans.mine.bean.KnowledgeBean;
import com.quavalia.bydfans.mine.bean.MineDefaultValueBean;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.view.BaseView;
import com.quavalia.bydfans.view.DefaultBgView;
import com.quavalia.bydfans.view.FootView;
import com.quavalia.bydfans.view.del.DelPullToRefreshListView;

import java.util.ArrayList;

/**
 * 个人中心 我的收藏
 * 
 */
public class CollectView extends BaseView {

	DelPullToRefreshListView listView;// 收藏列表
	DefaultBgView defaultBgView;// 空白页面
	private FootView footView;// 底部控件
	MineDefaultValueBean pageInfo;// 页码
	/**
	 * Last page that loaded successfully; a pull-up asks for this value plus one.
	 */
	int page;// 当前页
	MineCollectAdapter adapter;// 收藏列表适配器
	View retryView;// 重试页面
	/**
	 * Shared by the adapter and the load task, which clears and appends to this same list; it is
	 * final and is never replaced.
	 */
	final ArrayList<KnowledgeBean> items = new ArrayList<KnowledgeBean>();// 页面数据源
	final Context viewContext;

	public CollectView(Context context) {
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
		defaultBgView = (DefaultBgView) contentView.findViewById(R.id.view_default);// 空页面提示
		retryView = contentView.findViewById(R.id.txt_retry);
	}

	@Override
	protected void initListeners() {
		listView.setOnRefreshListener(new KnowledgeCollectRefreshListener(this));
		retryView.setOnClickListener(new CollectRetryListener(this));
	}

	@Override
	protected void initData() {
		adapter = new MineCollectAdapter(viewContext, items,
				new CollectReloadCallback(this));
		((ListView) listView.getRefreshableView()).setAdapter(adapter);
	}

	/**
	 * 我的收藏列表
	 * 
	 * @param requestpage
	 * @param isReload
	 * @param showDialog
	 */
	public void loadData(int requestpage, boolean isReload, boolean showDialog) {
		// Pull-down passes page 1 with isReload true, which clears items before appending; pull-up
		// passes page + 1 with isReload false.
		ParallelTaskExecutor.execute(new KnowledgeCollectLoadTask(this, requestpage, isReload));
	}

	public void updateFooter() {
		// pageInfo's flag holds the total page count as a decimal string and its label holds the
		// total item count; e.g. flag "3" with page 3 passes true to setNoMore.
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

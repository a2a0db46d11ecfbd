/*
 * Shows the user's favourites as a pull-to-refresh list that is paged through a footer, 20 items a
 * page. CollectRequest fetches a page on a ParallelTaskExecutor, and handleCollectResponse merges
 * the result into collectList, updates pageIndex, noMore and the footer, and creates or notifies
 * the adapter. loadMode, needReload and pageIndex are shared with the request and listener classes
 * and together pick which page is fetched. finishLoading clears the loading and reload flags after
 * a load ends.
 */
package com.quavalia.bydfans.mine.view;

import android.content.Context;
import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.ActivityService;
import com.quavalia.bydfans.commentbase.model.ListBean;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.dicar.model.ActivityBean;
import com.quavalia.bydfans.mine.adapter.ActiveCollectAdapter;
import com.quavalia.bydfans.mine.bean.MineDefaultValueBean;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.view.BaseView;
import com.quavalia.bydfans.view.DefaultBgView;
import com.quavalia.bydfans.view.FootView;
import com.quavalia.bydfans.view.pullview.PullToRefreshListView;

import java.util.ArrayList;

public class MineCollectView extends BaseView {
	private DefaultBgView defaultBgView;
	private FootView footView;
	PullToRefreshListView listView;

	/**
	 * 0 restarts from the first page and clears the list; 1 moves to the next page, replacing the
	 * list only if that page is non-empty.
	 */
	int loadMode;
	private MineDefaultValueBean collectData;
	ActivityService collectApi;
	/**
	 * One-based number of the page on screen, matching the footer's page count.
	 */
	int pageIndex = 1;
	/**
	 * Set when a page returns fewer than 20 items, which stops refresh from loading further.
	 */
	boolean noMore;
	View retryView;
	private boolean loading;
	final ArrayList<ActivityBean> collectList = new ArrayList<>();
	private ActiveCollectAdapter listAdapter;
	/**
	 * When set, a loadMode 0 load keeps the current pageIndex instead of resetting it to 1;
	 * finishLoading clears it.
	 */
	boolean needReload;
	private boolean loadFirst = true; // 控制第一次加载

	public MineCollectView(Context context) {
		super(context);
	}

	@Override
	protected int getContentViewId() {
		return R.layout.view_mine_for_collect_act;
	}

	@Override
	protected void initViews() {
		defaultBgView = (DefaultBgView) findViewById(R.id.view_default);
		footView = (FootView) findViewById(R.id.footview_act);
		listView = (PullToRefreshListView) findViewById(R.id.listview_collect);
		defaultBgView.setContent(R.drawable.mine_collect_null, context.getString(R.string.mine_collect_null));
		retryView = findViewById(R.id.view_retry);
	}

	@Override
	protected void initData() {
		footView.setOnChangPageListener(new CollectPageSelectListener(this));

		listView.setOnRefreshListener(new CollectPullRefreshListener(this));

		retryView.setOnClickListener(new CollectRetryClickListener(this));
	}

	@Override
	protected void initListeners() {
		collectApi = new ActivityService();
	}

	/**
	 * Only loads the next page once a first response has arrived, more pages may exist and no load
	 * is running.
	 */
	public void refresh() {
		if (collectData != null && !noMore && !loading) {
			loadMode = 1;
			loadData(true);
		}
	}

	public void removeCollectItem(String tid) {
		// getFlag holds the page count, so this branch runs only when the last page is on screen;
		// there the item is removed locally, and otherwise the current page is reloaded so later
		// items shift into it. collectData must already be set.
		if (collectData.getFlag().equals(pageIndex + "")) {
			for (int i = 0; i < collectList.size(); i++) {
				if (collectList.get(i).getTid().equals(tid)) {
					// Only the first item with a matching tid is removed, because the loop breaks
					// afterwards.
					collectList.remove(i);

					// If the last page becomes empty: on page 1 loading stops and the empty background
					// is shown; otherwise the view steps back one page and reloads it.
					if (collectList.size() == 0) {
						if (pageIndex == 1) {
							finishLoading();
							listAdapter.notifyDataSetChanged();
							defaultBgView.setVisibility(View.VISIBLE);
						} else {
							needReload = true;
							// For example, emptying page 3 sets pageIndex to 2 and reloads that
							// page, with needReload keeping it from resetting to 1.
							pageIndex--;
							listView.refresh();
						}
					} else {
						listAdapter.notifyDataSetChanged();
					}
					break;
				}
			}
		} else {
			// For example, with 3 pages and pageIndex 2, the page is reloaded in place rather than
			// edited locally.
			needReload = true;
			listView.refresh();
		}
	}

	public void refreshAdapter() {
		if (listAdapter != null) {
			listAdapter.collapseItem();
		}
	}

	void loadData(boolean refresh) {
		// loading is set before the task is queued so refresh cannot start a second load
		// meanwhile.
		loading = true;
		ParallelTaskExecutor.execute(new CollectRequest(this, refresh));
	}

	final void handleCollectResponse(ResponseBean result, boolean refresh) {
		// Only status "10000" is treated as success; any other status leaves the list as it is.
		if (result.getStatus().equals("10000")) {
			ArrayList<ActivityBean> list = (ArrayList<ActivityBean>) ((ListBean) result.getObject()).getModelList();
			collectData = (MineDefaultValueBean) result.getData();

			if (loadMode == 0) {
				collectList.clear();
			} else if (loadMode == 1) {
				if (list != null && list.size() > 0) {
					// For example, at pageIndex 2 a non-empty next page moves pageIndex to 3 and
					// replaces the list, so one page is listed at a time; an empty next page keeps
					// the current items and page.
					pageIndex++;
					collectList.clear();
				}
			}
			// 更新分页数据
			updateFooter();

			// Mirrors CollectRequest, so a plain restart always shows page 1.
			if (loadMode == 0 && !needReload) {
				pageIndex = 1;
			}
			// A short page means this is the last one, which blocks refresh from asking for more.
			if (list == null || list.size() < Integer.parseInt("20")) {
				noMore = true;
			}

			if (list != null) {
				collectList.addAll(list);
			}

			finishLoading();

			if (collectList.size() == 0) {
				defaultBgView.setVisibility(View.VISIBLE);
			} else {
				defaultBgView.setVisibility(View.GONE);
			}

			// The adapter is built once over collectList; later loads only notify it.
			if (listAdapter == null) {
				listAdapter = new ActiveCollectAdapter(context, collectList, listView);
				listView.getRefreshableView().setAdapter(listAdapter);
			} else {
				listAdapter.notifyDataSetChanged();
			}

			// A refresh scrolls back to the top so the new page is shown from its first item.
			if (refresh) {
				listView.getRefreshableView().setSelection(0);
			}
		}
	}

	public void finishLoading() {
		listView.onRefreshComplete();
		loading = false;
		needReload = false;

		// Re-enables the footer dividers once each load ends.
		listView.getRefreshableView().setFooterDividersEnabled(true);
	}

	/**
	 * 分页数据刷新
	 */
	public void updateFooter() {
		// getFlag is read as the page count and getLabel as the total number of items; for
		// example, flag "3" with pageIndex 3 tells the list there is nothing more.
		int count = Integer.parseInt(collectData.getFlag());
		listView.setNoMore(pageIndex == count);
		if (footView != null && collectData != null) {
			footView.updatePage(count, pageIndex);
			footView.setMiddleText("共" + collectData.getLabel() + "条");
		}
	}

	public boolean isLoadFirst() {
		return loadFirst;
	}

	public void setLoadFirst(boolean loadFirst) {
		this.loadFirst = loadFirst;
	}

	public PullToRefreshListView getLv_collect() {
		return listView;
	}

	public void setLv_collect(PullToRefreshListView lv_collect) {
		this.listView = lv_collect;
	}
}

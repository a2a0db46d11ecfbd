/*
 * Hosts one of two forum lists, chosen by switchMode: type 1 is listView with
 * ViolationListAdapter, and type 2 is lookListView with CollectVersionAdapter. Both adapters share
 * items. The request tasks fill items, currentPage and pageInfo, then call updateFooter and
 * finishRefresh, which pick the list by viewType. loadRecentPage runs LookRequestTask and
 * loadLookPage runs RecentRequestTask. switchMode needs the items list that initData creates.
 */
package com.quavalia.bydfans.mine.view;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.ForumApi;
import com.quavalia.bydfans.api.ForumListService;
import com.quavalia.bydfans.mine.adapter.CollectVersionAdapter;
import com.quavalia.bydfans.mine.adapter.ViolationListAdapter;
import com.quavalia.bydfans.mine.bean.BbsForumBean;
import com.quavalia.bydfans.mine.bean.MineDefaultValueBean;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.view.BaseView;
import com.quavalia.bydfans.view.DefaultBgView;
import com.quavalia.bydfans.view.FootView;
import com.quavalia.bydfans.view.del.DelPullToRefreshListView;
import com.quavalia.bydfans.view.pullview.PullToRefreshBase;
import com.quavalia.bydfans.view.pullview.PullToRefreshListView;

import java.util.ArrayList;

public class MineTabListView extends BaseView implements PullToRefreshBase.OnRefreshListener{
    /**
     * The 1-based page of the last successful load.
     */
    int currentPage= 1;
    MineDefaultValueBean pageInfo;

    PullToRefreshListView listView;
    ViolationListAdapter recentAdapter;
    ArrayList<BbsForumBean> items;
    ForumListService dataFetcher;
    ForumApi lookFetcher;
    CollectVersionAdapter lookAdapter;
    DelPullToRefreshListView lookListView;
    private FootView footView;
    /**
     * LookRequestTask calls this on success and on some failures, so it must be set before such a
     * load completes.
     */
    MineRecordView.HideClearListener clearListener;
    View retryView;
    /**
     * Set by switchMode and refreshMode. updateFooter, finishRefresh, TabRetryClickListener and
     * TabPageListener branch on it.
     */
    int viewType;
    DefaultBgView emptyView;

    public MineTabListView(Context c) {
        super(c);
    }
    @Override
    protected int getContentViewId() {
        return R.layout.view_mine_for_recently;
    }

    @Override
    protected void initViews() {
        listView = (PullToRefreshListView) contentView.findViewById(R.id.listview_recently);
        footView = (FootView) contentView.findViewById(R.id.footview_reply);
        lookListView = (DelPullToRefreshListView) contentView.findViewById(R.id.listview_collect);
        emptyView = (DefaultBgView) contentView.findViewById(R.id.view_default);
        // This view handles pulls on listView itself; lookListView gets TabRefreshListener in
        // initListeners.
        listView.setOnRefreshListener(this);
        retryView = findViewById(R.id.txt_retry);
    }

    @Override
    protected void initListeners() {
        footView.setOnChangPageListener(new TabPageListener(this));
        listView.getRefreshableView().setOnItemClickListener(new TabItemClickListener(this));
        lookListView.setOnRefreshListener(new TabRefreshListener(this));
        retryView.setOnClickListener(new TabRetryClickListener(this));
    }

    @Override
    protected void initData() {
        dataFetcher = new ForumListService();
        lookFetcher = new ForumApi();
        // One list shared by both adapters; the tasks clear and refill it in place.
        items = new ArrayList<>();
    }

    public void switchMode(int type) {
        this.viewType = type;
        // Each call builds a fresh adapter over items and starts a refresh. Type 2 also hides
        // listView and shows lookListView.
        if (type == 1) {
            recentAdapter = new ViolationListAdapter(context);
            recentAdapter.setItems(items);
            listView.getRefreshableView().setAdapter(recentAdapter);
            listView.refresh();
        } else if (type == 2) {
            listView.setVisibility(View.GONE);
            lookListView.setVisibility(View.VISIBLE);
            lookAdapter = new CollectVersionAdapter(context, new TabClearCallback(this));
            lookAdapter.setVersions(items);
            ((ListView) lookListView.getRefreshableView()).setAdapter(lookAdapter);
            lookListView.refresh();
        }
    }

    /**
     * Starts a refresh without rebuilding adapters; any type other than 1 refreshes lookListView.
     */
    public void refreshMode(int type) {
    this.viewType = type;
    if (type == 1) {
        listView.refresh();
    }
    else {
        lookListView.refresh();
    }
}

    /**
     * Runs RecentRequestTask, which queries the collect list through lookFetcher and notifies
     * lookAdapter.
     */
    final void loadLookPage(int queryPage, boolean refresh, boolean scrollToTop) {
        ParallelTaskExecutor.execute(new RecentRequestTask(this, queryPage, refresh, scrollToTop));
    }

    /**
     * Runs LookRequestTask, which loads last-viewed forums through dataFetcher and notifies
     * recentAdapter.
     */
    public void loadRecentPage(int queryPage, boolean refresh, boolean scrollToTop) {
        ParallelTaskExecutor.execute(new LookRequestTask(this, queryPage, refresh, scrollToTop));
    }

    public void updateFooter() {
        if (pageInfo == null) {
            return;
        }
        // The flag must be a numeric page total here. For example, a flag of "4" on currentPage 4
        // sets noMore on the active list.
        int total = Integer.parseInt(pageInfo.getFlag());
        if (viewType == 2) {
            lookListView.setNoMore(currentPage == total ? true : false);
        } else {
            listView.setNoMore(currentPage == total ? true : false);
        }
        if (footView != null && pageInfo != null) {
            footView.updatePage(total, currentPage);
            footView.setMiddleText("共" + pageInfo.getLabel() + "条");
        }
    }

    @Override
    public void onPullToDownRefresh() {
        loadRecentPage(1, true, true);
    }

    @Override
    public void onPullToUpRefresh() {
        // Without paging data no next page is requested. From page 2 this loads page 3 with
        // refresh set, replacing the rows.
        if (pageInfo != null) {
            loadRecentPage(currentPage + 1, true, true);
        }
    }

    public void finishRefresh() {
        // Only listView also re-enables footer dividers after completing.
        if (viewType == 2) {
            lookListView.onRefreshComplete();
        } else {
            listView.onRefreshComplete();
            listView.getRefreshableView().setFooterDividersEnabled(true);
        }
    }

    public void setHideClearListener(MineRecordView.HideClearListener listener) {
        this.clearListener = listener;
    }

}

/*
 * Shows the user's favorite Q&A items as a pull-to-refresh list with a page footer. Pulls, retries
 * and page picks go through refreshListView and its QaCollectRefreshListener, which call loadPage.
 * Each load runs a CollectRequestTask that writes collectItems, currentPage and pageInfo back
 * here, then calls updateFooter and finishRefresh. The package-private fields are the state shared
 * with those helpers.
 */
package com.quavalia.bydfans.mine.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.dicar.model.DiCarQABean;
import com.quavalia.bydfans.mine.adapter.QaListAdapter;
import com.quavalia.bydfans.mine.bean.MineDefaultValueBean;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.view.BaseView;
import com.quavalia.bydfans.view.DefaultBgView;
import com.quavalia.bydfans.view.FootView;
import com.quavalia.bydfans.view.del.DelPullToRefreshListView;
import com.quavalia.bydfans.view.pullview.PullToRefreshListView;

import java.util.ArrayList;

public class MineCollectQaView extends BaseView {
    /**
     * A 1-based page number, set by CollectRequestTask on success and by QaCollectPageListener when
     * a page is picked.
     */
    int currentPage = 1;
    /**
     * Paging data from the last successful load: flag holds the page total and label the item
     * count. It is null until a load succeeds or when the response lacks it.
     */
    MineDefaultValueBean pageInfo;
    QaListAdapter collectAdapter;
    /**
     * Starts null; CollectRequestTask creates it on the first refresh and hands it to the adapter
     * through setItems.
     */
    ArrayList<DiCarQABean> collectItems;
    DelPullToRefreshListView refreshListView;
    private FootView footView;
    private PullToRefreshListView collectListView;
    View retryView;
    private ClearHideListener hideClearListener;
    private final int viewType = 1;
    DefaultBgView emptyView;

    public MineCollectQaView(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.view_mine_for_recently;
    }

    @Override
    protected void initViews() {
        collectListView = (PullToRefreshListView) findViewById(R.id.listview_recently);
        footView = (FootView) contentView.findViewById(R.id.footview_reply);
        refreshListView = (DelPullToRefreshListView) contentView.findViewById(R.id.listview_collect);
        emptyView = (DefaultBgView) contentView.findViewById(R.id.view_default);
        // The shared layout holds both lists. This view uses listview_collect and hides
        // listview_recently, which still gets a click listener.
        collectListView.setVisibility(View.GONE);
        retryView = findViewById(R.id.txt_retry);
    }

    @Override
    protected void initListeners() {
        footView.setOnChangPageListener(new QaCollectPageListener(this));
        collectListView.getRefreshableView().setOnItemClickListener(new QaCollectItemClickListener(this));
        retryView.setOnClickListener(new QaCollectRetryClickListener(this));
        refreshListView.setOnRefreshListener(new QaCollectRefreshListener(this));
        // The first load starts once the listener is set (BaseView runs initData before this).
        refreshListView.refresh();
    }

    @Override
    protected void initData() {
        // collectItems is normally still null here, so rows arrive later through setItems in
        // CollectRequestTask.
        collectAdapter = new QaListAdapter(context, collectItems, new CollectClearCallback(this), refreshListView, R.layout.item_mine_qa_collect_listview_test);
        ((ListView) refreshListView.getRefreshableView()).setAdapter(collectAdapter);
    }

    public void updateFooter() {
        // Returns early when there is no paging data or the flag is blank or the text "null",
        // since parseInt would fail on those.
        if (pageInfo == null || TextUtils.isEmpty(pageInfo.getFlag()) || pageInfo.getFlag().equals("null")) {
            return;
        }
        int total = Integer.parseInt(pageInfo.getFlag());
        // noMore is set only on the last page, for example currentPage 3 with a flag of 3.
        refreshListView.setNoMore(currentPage == total ? true : false);
        if (footView != null && pageInfo != null && !TextUtils.isEmpty(pageInfo.getFlag()) && !pageInfo.getFlag().equals("null")) {
            footView.updatePage(total, currentPage);
            // The middle text shows the item count taken from the label.
            footView.setMiddleText("共" + pageInfo.getLabel() + "条");
        }
    }

    final void loadPage(int queryPage, boolean refresh, boolean scrollToTop) {
        ParallelTaskExecutor.execute(new CollectRequestTask(this, queryPage, refresh, scrollToTop));
    }

    public void finishRefresh() {
        refreshListView.onRefreshComplete();
        ((ListView) refreshListView.getRefreshableView()).setFooterDividersEnabled(true);
    }

    public void setHideClearListener(ClearHideListener listener) {
        this.hideClearListener = listener;
    }

    public void refreshData() {

    }

    public void removeItem(String itemId) {
        // This applies the same rule as CollectClearCallback, but on too many items it starts a
        // list refresh rather than reloading the current page. pageInfo must be non-null here.
        if (Integer.valueOf(pageInfo.getLabel()) <= 20) {
            for (int i = 0; i < collectItems.size(); i++) {
                if (collectItems.get(i).getId().equals(itemId)) {
                    collectItems.remove(i);
                    collectAdapter.notifyDataSetChanged();
                    break;
                }
            }
        } else {
            refreshListView.refresh();
        }
    }

    public interface ClearHideListener {
    }

    public void clearAdapter() {
        collectAdapter.collapseItem();
    }

}

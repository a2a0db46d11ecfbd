/*
 * Hosts three of the user's record lists on one layout, chosen by setType. Type 1 shows
 * last-viewed albums and type 2 the user's comments, both in recentlyListView; type 3 shows
 * collected albums in collectListView. The request methods run a RequestTask on
 * ParallelTaskExecutor, and the callbacks write rows, pageNum and pageInfo back into this view's
 * fields, then call updatePageState and finishRefresh. setType must run after the views are set up
 * and before any load, because it creates the API clients and adapters the callbacks use.
 */
package com.quavalia.bydfans.mine.view;

import android.widget.ListView;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.AccountApi;
import com.quavalia.bydfans.api.ForumListService;
import com.quavalia.bydfans.commentbase.adapter.MessageListAdapter;
import com.quavalia.bydfans.commentbase.model.HomeNewsBean;
import com.quavalia.bydfans.mine.adapter.CollectAdapter;
import com.quavalia.bydfans.mine.adapter.ForumReplyAdapter;
import com.quavalia.bydfans.mine.bean.MineArticleBean;
import com.quavalia.bydfans.mine.bean.MineDefaultValueBean;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.view.BaseView;
import com.quavalia.bydfans.view.DefaultBgView;
import com.quavalia.bydfans.view.FootView;
import com.quavalia.bydfans.view.del.DelPullToRefreshListView;
import com.quavalia.bydfans.view.pullview.PullToRefreshBase;
import com.quavalia.bydfans.view.pullview.PullToRefreshListView;

import java.util.ArrayList;

public class MineRecordView extends BaseView implements PullToRefreshBase.OnRefreshListener {

    PullToRefreshListView recentlyListView;
    DelPullToRefreshListView collectListView;
    private FootView footView;
    DefaultBgView defaultBgView;
    View retryView;
    ArrayList<HomeNewsBean> newsList;
    ArrayList<MineArticleBean> replyList;
    MessageListAdapter mineAdapter;
    CollectAdapter collectAdapter;
    ForumReplyAdapter replyAdapter;
    AccountApi newsApi;
    ForumListService collectApi;
    /**
     * Paging data from the last successful load; while it is null, pull-up requests nothing.
     */
    MineDefaultValueBean pageInfo;
    /**
     * Last page loaded successfully, set by the callbacks; pull-up asks for pageNum + 1.
     */
    int pageNum = 1;
    /**
     * currentType decides which list updatePageState and finishRefresh touch and which load the
     * footer starts; selectedType decides what pulls and retry load. setType sets both, while
     * refreshByType sets only selectedType.
     */
    int currentType, selectedType;
    HideClearListener hideClearListener;

    public MineRecordView(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.view_mine_for_recently;
    }

    @Override
    protected void initViews() {
        recentlyListView = (PullToRefreshListView) findViewById(R.id.listview_recently);
        footView = (FootView) contentView.findViewById(R.id.footview_reply);
        collectListView = (DelPullToRefreshListView) contentView.findViewById(R.id.listview_collect);
        defaultBgView = (DefaultBgView) contentView.findViewById(R.id.view_default);
        retryView = findViewById(R.id.txt_retry);
        // No refresh here: a refresh before setType would leave the list marked as refreshing,
        // and setType's own refresh would then be ignored.
    }

    @Override
    protected void initListeners() {
        footView.setOnChangPageListener(new PageChangeListener(this));
        recentlyListView.getRefreshableView().setOnItemClickListener(
                new ItemClickListener(this));
        collectListView.setOnRefreshListener(new PullRefreshListener(this));
        retryView.setOnClickListener(new RetryClickListener(this));
    }

    @Override
    protected void initData() {
        newsList = new ArrayList<HomeNewsBean>();
        recentlyListView.setOnRefreshListener(this);
    }

    public void setType(int type) {
        selectedType = type;
        // collectApi is made for every type, since types 1 and 3 both load through it; newsApi is
        // made only for type 2.
        collectApi = new ForumListService();
        currentType = type;
        if (type == 1) {
            // Each type gets a fresh list bound to its adapter. The callbacks clear and refill it
            // in place, so the adapter keeps seeing the same object.
            newsList = new ArrayList<HomeNewsBean>();
            mineAdapter = new MessageListAdapter(context, newsList);
            recentlyListView.getRefreshableView().setAdapter(mineAdapter);
            recentlyListView.refresh();
        } else if (type == 2) {
            newsApi = new AccountApi();
            replyList = new ArrayList<MineArticleBean>();
            replyAdapter = new ForumReplyAdapter(replyList, context);
            recentlyListView.getRefreshableView().setAdapter(replyAdapter);
            recentlyListView.refresh();
        } else if (type == 3) {
            // Type 3 hides the recent list and uses collectListView, whose pulls go to
            // PullRefreshListener instead of this class.
            recentlyListView.setVisibility(View.GONE);
            newsList = new ArrayList<HomeNewsBean>();
            collectAdapter = new CollectAdapter(context, newsList, new CollectChangeListener(this));
            ((ListView) collectListView.getRefreshableView()).setAdapter(collectAdapter);
            collectListView.refresh();
        }

    }

    public void refreshByType(int type) {
        selectedType = type;
        // Only types 3 and 1 start a refresh; any other value just changes selectedType.
        if (type == 3) {
            collectListView.refresh();
        } else if (type == 1) {
            recentlyListView.refresh();
        }
    }

    /**
     * Loads the user's comment list into replyList through RecentRequestCallback, whose
     * constructor takes the page last.
     */
    final void requestReplyList(int page, boolean refresh, boolean scrollToFirst) {
        ParallelTaskExecutor.execute(new RecentRequestCallback(
                this, refresh, scrollToFirst, page));
    }

    public void requestCollectList(int page, boolean refresh, boolean scrollToFirst) {
        ParallelTaskExecutor.execute(new CollectRequestCallback(this, page, refresh, scrollToFirst));
    }

    /**
     * Loads last-viewed albums into newsList through ReplyRequestCallback.
     */
    public void requestNewsList(int page, boolean refresh, boolean scrollToFirst) {
        ParallelTaskExecutor.execute(new ReplyRequestCallback(this, page, refresh, scrollToFirst));
    }

    public void updatePageState() {
        // responses without paging data leave the page state untouched
        if (pageInfo == null || TextUtils.isEmpty(pageInfo.getFlag()) || pageInfo.getFlag().equals("null")) {
            return;
        }
        // The flag holds the page count as a decimal string. Flag "4" with pageNum 4 marks the
        // list for currentType as having no more pages, and the footer shows page 4 of 4.
        int maxPage = Integer.parseInt(pageInfo.getFlag());
        if (currentType == 3) {
            collectListView.setNoMore(pageNum == maxPage);
        } else {
            recentlyListView.setNoMore(pageNum == maxPage);
        }
        if (footView != null && pageInfo != null) {
            footView.updatePage(maxPage, pageNum);
            footView.setMiddleText("共" + pageInfo.getLabel() + "条");
        }
    }

    /**
     * Type-1 adapter; null until setType(1) runs.
     */
    public MessageListAdapter getmHomeMesAdapter() {
        return mineAdapter;
    }

    /**
     * The list that types 1 and 3 show, the same object their adapter holds.
     */
    public ArrayList<HomeNewsBean> getList_new() {
        return newsList;
    }

    @Override
    public void onPullToDownRefresh() {
        if (selectedType == 1) {
            // Type 3 is not handled here, since collectListView has its own listener.
            requestNewsList(1, true, true);
        } else if (selectedType == 2) {
            requestReplyList(1, true, true);
        }
    }

    @Override
    public void onPullToUpRefresh() {
        if (selectedType == 1) {
            if (pageInfo != null) {
                requestNewsList(pageNum + 1, true, true);
            }
        } else if (selectedType == 2) {
            if (pageInfo != null) {
                requestReplyList(pageNum + 1, true, true);
            }
        }

    }

    public void finishRefresh() {
        // Completes the indicator on the list that currentType uses; the recent list also gets its
        // footer dividers turned back on.
        if (currentType == 3) {
            collectListView.onRefreshComplete();
        } else {
            recentlyListView.onRefreshComplete();
            recentlyListView.getRefreshableView().setFooterDividersEnabled(true);
        }
    }

    public void setHideClearListener(HideClearListener listener) {
        hideClearListener = listener;
    }

    /**
     * ReplyRequestCallback tells this listener whether the type-1 list has rows. It calls it
     * without a null check, so it must be set before a type-1 load completes.
     */
    public interface HideClearListener {

        void showContent();

        void showEmpty();
    }
}

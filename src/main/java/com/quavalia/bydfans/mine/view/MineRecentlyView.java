/*
 * Shows one list chosen by setListType. List type 3 and any type other than 2 use recentlyList,
 * with this view as its pull listener; list type 2 uses collectListView, with
 * RecentlyRefreshListener. RecentlyLoadTask does the loading on ParallelTaskExecutor and writes
 * straight into the fields here: dataList or replyList, pageInfo and currentPage. It then calls
 * updatePageState and completeRefresh back on this view. One DefaultBgView and one retry view
 * serve every list type, so the task sets the empty background's content each time it shows it.
 */
package com.quavalia.bydfans.mine.view;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.ForumListService;
import com.quavalia.bydfans.mine.adapter.ForumReplyAdapter;
import com.quavalia.bydfans.mine.adapter.InvitationAdapter;
import com.quavalia.bydfans.mine.bean.BbsArticleBean;
import com.quavalia.bydfans.mine.bean.BbsSimplePostBean;
import com.quavalia.bydfans.mine.bean.MineDefaultValueBean;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.dicar.adapter.MineCollectAdapter;
import com.quavalia.bydfans.view.BaseView;
import com.quavalia.bydfans.view.DefaultBgView;
import com.quavalia.bydfans.view.FootView;
import com.quavalia.bydfans.view.del.DelPullToRefreshListView;
import com.quavalia.bydfans.view.pullview.PullToRefreshBase;
import com.quavalia.bydfans.view.pullview.PullToRefreshListView;

import java.util.ArrayList;

public class MineRecentlyView extends BaseView implements PullToRefreshBase.OnRefreshListener{

    PullToRefreshListView recentlyList;
    DelPullToRefreshListView collectListView;
    ForumListService api;
    MineCollectAdapter lookAdapter;
    InvitationAdapter collectAdapter;
    ForumReplyAdapter replyAdapter;
    /**
     * Holds the rows for every list type except 3, which uses replyList.
     */
    ArrayList<BbsSimplePostBean> dataList;
    ArrayList<BbsArticleBean> replyList;
    MineDefaultValueBean pageInfo;
    View retryView;
    DefaultBgView defaultBgView;
    /**
     * Updated by RecentlyLoadTask only after a response with status "10000".
     */
    int currentPage = 1;
    int listType;

    /**
     * Must be set before list type 1 loads, because RecentlyLoadTask calls it on success without a
     * null check.
     */
    MineRecordView.HideClearListener hideClearCallback;
    private FootView footView;

    public MineRecentlyView(Context context){
        super(context);
        this.context = context;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.view_mine_for_recently;
    }

    @Override
    protected void initViews() {
        recentlyList = (PullToRefreshListView)contentView.findViewById(R.id.listview_recently);
        footView = (FootView)contentView.findViewById(R.id.footview_reply);
        collectListView = (DelPullToRefreshListView)contentView.findViewById(R.id.listview_collect);
        defaultBgView = (DefaultBgView)contentView.findViewById(R.id.view_default);
        retryView = contentView.findViewById(R.id.txt_retry);
    }

    @Override
    protected void initData() {
        footView.setOnChangPageListener(new RecentlyPageListener(this));
        recentlyList.getRefreshableView().setOnItemClickListener(new RecentlyItemClickListener(this));
        collectListView.setOnRefreshListener(new RecentlyRefreshListener(this));
        retryView.setOnClickListener(new RecentlyRetryClickListener(this));
    }

    @Override
    protected void initListeners() {
        api = new ForumListService();
        recentlyList.setOnRefreshListener(this);
    }


    /**
     * Call this after initViews and initListeners. Each call makes a new row list and adapter,
     * shows the matching list widget, hides the other one, then starts that list's refresh.
     */
    public void setListType(int listType){
        this.listType = listType;
        if (listType == 3){
            replyList = new ArrayList<>();
            replyAdapter = new ForumReplyAdapter(context,replyList);
            recentlyList.getRefreshableView().setAdapter(replyAdapter);
            recentlyList.setVisibility(View.VISIBLE);
            collectListView.setVisibility(View.GONE);
            recentlyList.refresh();
        }else{
            dataList = new ArrayList<>();
            if (listType == 2){
                // RecentlyReloadCallback lets the adapter ask for the current page to be loaded
                // again.
                collectAdapter = new InvitationAdapter(context,dataList,new RecentlyReloadCallback(this));
                ((ListView)collectListView.getRefreshableView()).setAdapter(collectAdapter);
                recentlyList.setVisibility(View.GONE);
                collectListView.setVisibility(View.VISIBLE);
                collectListView.refresh();
            }else {
                recentlyList.setVisibility(View.VISIBLE);
                collectListView.setVisibility(View.GONE);
                lookAdapter = new MineCollectAdapter(context,dataList);
                recentlyList.getRefreshableView().setAdapter(lookAdapter);
                recentlyList.refresh();
            }
        }
    }


    public void stopCollectRefresh(){
        collectListView.refresh();
    }

    public void loadPage(int page, boolean clearData, boolean top) {
        ParallelTaskExecutor.execute(new RecentlyLoadTask(this, page, clearData, top));
    }


    /**
     * 设置分页的最大页数
     */
    public void updatePageState() {

        // Reads pageInfo.getFlag() as the last page. With currentPage 2 and flag "2", the visible
        // list reports that no more pages follow.
        if (listType == 2){
            collectListView.setNoMore(currentPage == Integer.parseInt(pageInfo.getFlag())?true:false);
        }else{
            recentlyList.setNoMore(currentPage == Integer.parseInt(pageInfo.getFlag())?true:false);
        }
        // The footer gets the last page and the current page, plus the total row count from
        // getLabel().
        if(footView!=null&&pageInfo!=null){
            footView.updatePage(Integer.parseInt(pageInfo.getFlag()), currentPage);
            footView.setMiddleText("共" + pageInfo.getLabel() + "条");
        }
    }

    @Override
    public void onPullToDownRefresh() {
        // Unlike RecentlyRefreshListener, a pull-down here also scrolls back to the first row.
        loadPage(1, true, true);
    }

    @Override
    public void onPullToUpRefresh() {
        if (pageInfo != null) {
            // clearData is true, so the next page replaces the current rows instead of being
            // appended.
            loadPage(currentPage + 1, true, true);
        }
    }

    public void completeRefresh(){
        // Ends the refresh on whichever list setListType made visible.
        if(listType == 2){
            collectListView.onRefreshComplete();
        }else{
            recentlyList.onRefreshComplete();
        }
    }

    public void setHideClearListener(MineRecordView.HideClearListener callback){
        hideClearCallback = callback;
    }
}

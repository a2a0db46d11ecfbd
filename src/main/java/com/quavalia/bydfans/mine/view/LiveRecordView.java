/*
 * Shows the live broadcasts the user has watched, with pull-to-refresh and a paging footer.
 * getLiveList loads all lives over Volley into liveList. Its response listener then calls
 * getHistory, whose LiveHistoryRequest keeps only the lives found in the history page and puts
 * them in liveHistoryList, the list the adapter shows. pageNum is shared: the pull and footer
 * listeners set it before getHistory, the request reads it, and updatePageState compares it with
 * the page count. getLiveList must run first for history to show anything, because matching
 * against an empty liveList yields nothing.
 */
package com.quavalia.bydfans.mine.view;

import android.widget.ListView;
import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.LiveApiClient;
import com.quavalia.bydfans.home.functions.onlive.adapter.LiveGridAdapter;
import com.quavalia.bydfans.home.functions.onlive.bean.LiveBean;
import com.quavalia.bydfans.mine.bean.MineDefaultValueBean;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.task.ProgressDialogUtil;
import com.quavalia.bydfans.view.BaseView;
import com.quavalia.bydfans.view.DefaultBgView;
import com.quavalia.bydfans.view.FootView;
import com.quavalia.bydfans.view.del.DelPullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class LiveRecordView extends BaseView {

    DelPullToRefreshListView liveListView;
    private FootView footView;
    DefaultBgView defaultBgView;
    /**
     * All lives from getLiveList; history entries are matched against this list.
     */
    List<LiveBean> liveList;
    /**
     * Matched lives; the same list object the adapter was built with.
     */
    List<LiveBean> liveHistoryList;
    LiveGridAdapter liveAdapter;
    MineDefaultValueBean pageInfo;
    int pageNum = 1;

    public LiveRecordView(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.view_mine_for_onlive;
    }

    @Override
    protected void initViews() {
        footView = (FootView) contentView.findViewById(R.id.footview_reply);
        liveListView = (DelPullToRefreshListView) contentView.findViewById(R.id.listview_collect);
        defaultBgView = (DefaultBgView) contentView.findViewById(R.id.view_default);
    }

    @Override
    protected void initListeners() {
        footView.setOnChangPageListener(new LivePageChangeListener(this));
        liveListView.setOnRefreshListener(new LivePullRefreshListener(this));
    }

    public void refreshList() {
        liveListView.refresh();
    }

    @Override
    protected void initData() {
        liveList = new ArrayList<LiveBean>();
        liveHistoryList = new ArrayList<LiveBean>();
        // The adapter serves as both data source and item click handler for the list.
        liveAdapter = new LiveGridAdapter(context, liveHistoryList);
        ((ListView) liveListView.getRefreshableView()).setOnItemClickListener(liveAdapter);
        ((ListView) liveListView.getRefreshableView()).setAdapter(liveAdapter);
    }

    public void getLiveList() {
        ProgressDialogUtil.show(context, "", true);
        RequestQueue mqQueue = Volley.newRequestQueue(context);
        String url = new LiveApiClient().getLiveUrl(false);
        StringRequest request = new StringRequest(Request.Method.GET, url,
                new LiveListResponseListener(this), new LiveListErrorListener(this));
        mqQueue.add(request);
    }

    public void getHistory() {
        ParallelTaskExecutor.execute(new LiveHistoryRequest(this, context, "", true));
    }

    public void updatePageState() {
        // responses without paging data leave the page state untouched
        if (pageInfo == null || TextUtils.isEmpty(pageInfo.getFlag()) || pageInfo.getFlag().equals("null")) {
            return;
        }
        // The flag holds the page count as a decimal string. With flag "5" and pageNum 5 the list
        // gets setNoMore(true) and the footer shows page 5 of 5. A non-numeric flag other than
        // "null" makes parseInt throw.
        int maxPage = Integer.parseInt(pageInfo.getFlag());
        liveListView.setNoMore(pageNum == maxPage);
        if (footView != null && pageInfo != null) {
            footView.updatePage(maxPage, pageNum);
            footView.setMiddleText("共" + pageInfo.getLabel() + "条");
        }
    }

}

/*
 * Paged list of activities for one store, which arrives as the "store" parcelable extra. Pull-down
 * refresh resets paging and calls loadActs(2), and a broadcast with the reflush action loads more
 * with loadActs(1). Both paths run StoresActsLoadCallback. onActsLoaded merges a response by mode:
 * 2 replaces the list, 1 appends to it, and both update the footer, page counter and empty view.
 * The loading and noMore flags keep loads from overlapping or running past the last page.
 */
package com.quavalia.bydfans.home.functions.stores.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.ActivityService;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.commentbase.model.ListBean;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.dicar.adapter.PullActivityListAdapter;
import com.quavalia.bydfans.dicar.model.ActivityBean;
import com.quavalia.bydfans.home.functions.winwin.bean.StoresBean;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.view.TitleView;
import com.quavalia.bydfans.view.pullview.PullToRefreshBase;
import com.quavalia.bydfans.view.pullview.PullToRefreshListView;

import java.util.ArrayList;

/**************************************************************************************************
 * 4S店铺信息-门店活动
 */
public class StoresActsActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener {

    private PullToRefreshListView listView;
    /**
     * Final and shared with the adapter, so it is cleared and appended in place rather than
     * replaced.
     */
    final ArrayList<ActivityBean> acts = new ArrayList<ActivityBean>();
    private PullActivityListAdapter actsAdapter;
    private View footerView;
    private ProgressBar footerProgress;
    TextView footerText;
    private View noNewsGroup;
    StoresBean store;
    ActivityService actsService;
    /**
     * Next page number: reset to 1 on pull-down, set to 2 after a replace, and incremented after
     * an append.
     */
    int page = 1;
    private boolean loading = false;
    private boolean noMore;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_function_acts;
    }

    @Override
    protected void findViews() {
        // 门店活动标题
        TitleView titleView = (TitleView) findViewById(R.id.titleView);
        titleView.setActivityFinish(this);

        // 门店活动列表
        listView = (PullToRefreshListView) findViewById(R.id.list_acts);

        // 无活动提示
        noNewsGroup = findViewById(R.id.act_no_news_group);
    }

    @Override
    protected void initGetData() {
        Intent intent = getIntent();
        // store stays null when there is no intent.
        if (intent != null)
            store = intent.getParcelableExtra("store");

    }

    @Override
    protected void widgetListener() {
        listView.getRefreshableView().setOnItemClickListener(new StoresActsItemListener(this));
    }

    @Override
    protected void init() {
        actsService = new ActivityService();
        footerView = LayoutInflater.from(this).inflate(R.layout.pull_to_refresh_footer, null);
        footerText = (TextView) footerView.findViewById(R.id.pull_to_refresh_footer_text);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.pull_to_refresh_footer_progress);
        // The footer stays hidden, with dividers off, until the first load finishes.
        footerView.setEnabled(false);
        footerView.setVisibility(View.GONE);
        listView.getRefreshableView().setFooterDividersEnabled(false);
        listView.getRefreshableView().addFooterView(footerView);
        actsAdapter = new PullActivityListAdapter(StoresActsActivity.this, acts, listView, 2);
        listView.getRefreshableView().setAdapter(actsAdapter);
        listView.setOnRefreshListener(this);
        // Starts the first load through the pull-to-refresh view.
        listView.refresh();
    }

    private void loadActs(final int mode) {
        loading = true;
        ParallelTaskExecutor.execute(new StoresActsLoadCallback(this, mode));
    }

    @Override
    protected void onReceive(Context context, Intent intent) {
        String act = intent.getAction();
        // Loads more only when nothing is loading and the last page has not been reached. The
        // footer shows the refreshing label and progress meanwhile.
        if (act.equals("com.quavalia.bydfans.home.functions.stores.activity.StoresActsActivity.reflush.list.more.car")) {
            if (!loading && !noMore) {
                footerView.setVisibility(View.VISIBLE);
                footerText.setText(R.string.pull_to_refresh_refreshing_label);
                footerProgress.setVisibility(View.VISIBLE);
                loadActs(1);
            }
        }
        super.onReceive(context, intent);
    }

    final void onActsLoaded(ResponseBean responseBean, final int mode) {
        ListBean actListBean = (ListBean) responseBean.getObject();
        ArrayList<ActivityBean> actions = actListBean.getModelList();
        // A page shorter than 20 is the last one. For example, 12 activities set noMore and show
        // the no_more_activitys text.
        if (actions.size() < Integer.parseInt("20")) {
            footerText.setText(R.string.no_more_activitys);
            noMore = true;
        } else {
            footerText.setText(R.string.pull_to_refresh_down_label);
        }
        // Mode 2 replaces the contents and leaves page at 2; mode 1 appends and advances page, for
        // example from 2 to 3.
        if (mode == 2) {
            page = 2;
            acts.clear();
        } else if (mode == 1) {
            page++;
        }
        acts.addAll(actions);
        actsAdapter.notifyDataSetChanged();
        finishLoading();
        // An empty list swaps in the no-news view; INVISIBLE keeps the list's layout space.
        if (acts.size() == 0) {
            noNewsGroup.setVisibility(View.VISIBLE);
            listView.setVisibility(View.INVISIBLE);
        } else {
            noNewsGroup.setVisibility(View.INVISIBLE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears loading, ends the refresh indicator, and shows the footer with its progress hidden.
     */
    public void finishLoading() {
        loading = false;
        listView.onRefreshComplete();
        listView.getRefreshableView().setFooterDividersEnabled(true);
        footerView.setVisibility(View.VISIBLE);
        footerProgress.setVisibility(View.GONE);
    }


    @Override
    public void onPullToDownRefresh() {
        // Restores the list view and hides the footer before reloading, so a previous empty state
        // does not stay visible.
        noNewsGroup.setVisibility(View.INVISIBLE);
        listView.setVisibility(View.VISIBLE);
        footerView.setVisibility(View.GONE);
        listView.getRefreshableView().setFooterDividersEnabled(false);
        page = 1;
        noMore = false;
        loadActs(2);
    }

    @Override
    public void onPullToUpRefresh() {

    }
}

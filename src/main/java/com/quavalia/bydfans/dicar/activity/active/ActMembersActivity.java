/*
 * Lists the members who applied to one activity, identified by the tid extra, in pages of 20, with
 * pull-down refresh and load-more on scroll. Pull-down resets to page 1 and replaces the list,
 * while stopping a scroll at the bottom requests currentPage and appends it. Both go through
 * getActMembers, whose background request hands its response to processMembers. processMembers
 * updates the paging state, the footer text and the shared data list that the adapter displays.
 * onGetDataOver runs after every success or failure to clear isLoading and end the refresh
 * indicator, and tapping a row opens that member's profile.
 */
package com.quavalia.bydfans.dicar.activity.active;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.ActivityService;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.commentbase.model.ListBean;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.dicar.adapter.MemberListAdapter;
import com.quavalia.bydfans.dicar.model.ActMembersBean;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.view.TitleView;
import com.quavalia.bydfans.view.pullview.PullToRefreshBase;
import com.quavalia.bydfans.view.pullview.PullToRefreshListView;
import com.quavalia.bydfans.xmpp.activity.MemberInfoActivity;

import java.util.ArrayList;

public class ActMembersActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener {
    private PullToRefreshListView lv;
    private MemberListAdapter adapter;
    /**
     * Values of freshType: PULL_UP appends the next page, PULL_DOWN replaces the list with page 1.
     */
    private final static int PULL_UP = 1;
    private final static int PULL_DOWN = 2;
    private int freshType;
    ActivityService actBiz;
    /**
     * Size of data before the last load-more appended, compared in processMembers to tell whether
     * the previous load-more added anything.
     */
    private int currentSize;

    View footerView;
    TextView txt_footer;
    ProgressBar progressBar;

    String tid;
    /**
     * Next page to request; pull-down sets 1 before sending, and processMembers sets 2 once page 1
     * arrives.
     */
    int currentPage = 1;

    /**
     * Shared with the adapter, which is notified after every change; row positions index directly
     * into it.
     */
    final ArrayList<ActMembersBean> data = new ArrayList<ActMembersBean>();
    /**
     * isDataOver blocks further load-more until a pull-down clears it; isLoading keeps a second
     * load-more from starting while one is in flight.
     */
    boolean isDataOver = false;
    boolean isLoading = false;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_dicar_act_members;
    }

    @Override
    protected void findViews() {
        ((TitleView) findViewById(R.id.titleView)).setActivityFinish(this);
        lv = (PullToRefreshListView) findViewById(R.id.lv_members_list);

    }

    @Override
    protected void initGetData() {
        tid = getIntent().getStringExtra(getString(R.string.intent_dicar_tid));
    }

    @Override
    protected void widgetListener() {
        lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // The next page loads only after scrolling stops
                // with the last row, the footer included, in view.
                if (absListView.getLastVisiblePosition() + 1 == absListView.getCount() && scrollState == SCROLL_STATE_IDLE) {
                    if (!isDataOver && !isLoading) {
                        footerView.setVisibility(View.VISIBLE);
                        txt_footer.setText(R.string.pull_to_refresh_refreshing_label);
                        progressBar.setVisibility(View.VISIBLE);
                        isLoading = true;
                        getActMembers(PULL_UP);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i2, int i3) {

            }
        });
        lv.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // sourceType is a static field set right before launching, so MemberInfoActivity
                // sees the value from the most recent tap; the username goes under the
                // intent_key_dixun_num key.
                MemberInfoActivity.sourceType = 1;
                Bundle bundle = new Bundle();
                bundle.putString(getString(R.string.intent_key_dixun_num), data.get(i).getUsername());
                ActivityNavigator.startActivity(ActMembersActivity.this, MemberInfoActivity.class, bundle);
            }
        });
    }

    @Override
    protected void init() {
        actBiz = new ActivityService();
        // The footer starts hidden and disabled, and its empty click listener makes taps on it do
        // nothing.
        footerView = LayoutInflater.from(this).inflate(R.layout.pull_to_refresh_footer, null);
        txt_footer = (TextView) footerView.findViewById(R.id.pull_to_refresh_footer_text);
        progressBar = (ProgressBar) footerView.findViewById(R.id.pull_to_refresh_footer_progress);
        footerView.setEnabled(false);
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        footerView.setVisibility(View.GONE);
        lv.getRefreshableView().setFooterDividersEnabled(false);
        lv.getRefreshableView().addFooterView(footerView);
        adapter = new MemberListAdapter(this, data);
        lv.getRefreshableView().setAdapter(adapter);
        lv.setOnRefreshListener(this);
        lv.refresh();
    }

    final void getActMembers(final int freshType) {
        ParallelTaskExecutor.execute(new RequestTask() {
            @Override
            public ResponseBean sendRequest() {
                // The page size "20" sent here must match the 20 checked in processMembers, or the
                // end-of-data test misfires.
                return actBiz.findActivityApply(tid, "" + currentPage, "20");
            }

            @Override
            public void onSuccess(ResponseBean responseBean) {
                processMembers(responseBean, freshType);
            }

            @Override
            public void onFail(ResponseBean responseBean) {
                onGetDataOver();
            }
        });

    }

    /**
     * Trace: a refresh returning 20 rows sets page 2, currentSize 0 and data 20. A load-more
     * returning 20 more finds 0 different from 20 and a non-empty list, so page becomes 3,
     * currentSize 20 and data 40. A following load-more returning 5 sets page 4 and currentSize
     * 40, and since 5 is less than 20 it marks the data over. A load-more returning 0 rows takes
     * the else branch and also marks it over.
     */
    final void processMembers(ResponseBean res, int freshType) {
        if (PULL_DOWN == freshType) {
            currentPage = 2;
            currentSize = 0;
            data.clear();
        }
        // Unchecked cast: the response object must be a ListBean of ActMembersBean.
        ListBean<ActMembersBean> bean = (ListBean<ActMembersBean>) res.getObject();
        ArrayList<ActMembersBean> list = bean.getModelList();
        if (PULL_UP == freshType) {
            if (currentSize != data.size() && list.size() > 0) {
                currentPage++;
            } else {
                txt_footer.setText(R.string.no_more_members);
                isDataOver = true;
            }
            currentSize = data.size();
        }

        // A short page means the server has no more rows; a full page of exactly 20 keeps
        // load-more enabled even when it was the last one.
        if (list.size() < Integer.parseInt("20")) {
            txt_footer.setText(R.string.no_more_members);
            isDataOver = true;
        } else {
            txt_footer.setText(R.string.pull_to_refresh_down_label);
        }

        data.addAll(list);
        adapter.notifyDataSetChanged();
        onGetDataOver();
    }

    /**
     * 获取数据完毕
     */
    public void onGetDataOver() {
        // Shows the footer with the text processMembers set, or the loading label still there
        // after a failure, and hides the spinner.
        isLoading = false;
        lv.onRefreshComplete();
        lv.getRefreshableView().setFooterDividersEnabled(true);
        footerView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onPullToUpRefresh() {

    }

    @Override
    public void onPullToDownRefresh() {
        // Hides the footer and clears isDataOver so an earlier end-of-list state does not block
        // load-more after the refresh.
        footerView.setVisibility(View.GONE);
        lv.getRefreshableView().setFooterDividersEnabled(false);
        currentPage = 1;
        isDataOver = false;
        getActMembers(PULL_DOWN);
    }
}

/*
 * A pull-to-refresh list of ActivityBean items for one type, with a footer row that shows
 * load-more state and a placeholder shown when nothing loaded. A pull-down resets page, noMore and
 * loadMode, then getActivityList marks loading and runs an ActivityListLoadTask in parallel;
 * loadMore does the same with loadMode 1. handleResult takes a response, replaces or appends
 * items, sets noMore when a page is short, then onLoadComplete clears loading and settles the
 * footer. Package-visible fields are shared with the load task and with ActivityItemClickListener.
 */
package com.quavalia.bydfans.mine.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.ActivityService;
import com.quavalia.bydfans.commentbase.model.ListBean;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.dicar.adapter.PullActivityListAdapter;
import com.quavalia.bydfans.dicar.model.ActivityBean;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.view.DefaultBgView;
import com.quavalia.bydfans.view.pullview.PullToRefreshBase;
import com.quavalia.bydfans.view.pullview.PullToRefreshListView;

import java.util.ArrayList;

public class ActivityListView extends LinearLayout implements PullToRefreshBase.OnRefreshListener {

    private PullToRefreshListView listView;
    // 加载更多
    private View footerView;
    /**
     * Package-visible; handleResult sets it to either the no-more text or the pull label.
     */
    TextView footerText;
    private ProgressBar footerProgress;
    private DefaultBgView emptyView;
    private PullActivityListAdapter adapter;

    ActivityService activityService;

    /**
     * The same list object is handed to the adapter and read by the click listener, so it is only
     * changed in place with clear and addAll, never reassigned.
     */
    ArrayList<ActivityBean> activities = new ArrayList<ActivityBean>();

    /**
     * Starts at 1 and is reset to 1 on refresh; each load-more result adds one, so the first
     * load-more result moves it from 1 to 2.
     */
    int page = 1;
    /**
     * Load mode: 0 means refresh, which replaces the list, and 1 means load more, which appends.
     * It stays 1 after a loadMore until the next pull-down.
     */
    int loadMode = 0;
    /**
     * Set when a page returns fewer than 20 items; it blocks loadMore and refresh until a
     * pull-down clears it.
     */
    private boolean noMore = false;
    /**
     * True from getActivityList until onLoadComplete. It keeps a pull-down or loadMore from
     * starting a second load.
     */
    private boolean loading = false;

    int type;
    
    Context context;

    public ActivityListView(Context context, int type) {
        super(context);
        this.type = type;
        // Context must be stored before initViews, which inflates the layout and builds the
        // adapter with it.
        this.context = context;
        initViews();
        initAdapter();
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.item_vp_mine_act, this);

        listView = (PullToRefreshListView) v.findViewById(R.id.listview_act);
        emptyView = (DefaultBgView) v.findViewById(R.id.view_default);
        
        emptyView.setContent(R.drawable.mine_blank_act, context.getString(R.string.mine_act_none_end));
        

        // Footer is inflated without a parent and kept hidden and disabled until the first load
        // completes.
        footerView = inflater.inflate(R.layout.pull_to_refresh_footer, null);
        footerText = (TextView) footerView
                .findViewById(R.id.pull_to_refresh_footer_text);
        footerProgress = (ProgressBar) footerView
                .findViewById(R.id.pull_to_refresh_footer_progress);
        footerView.setVisibility(View.GONE);
        footerView.setEnabled(false);
        // 添加底部视图
        listView.getRefreshableView().addFooterView(footerView);
        listView.setOnRefreshListener(this);
        adapter = new PullActivityListAdapter(context, activities, listView, 3);
        listView.getRefreshableView().setAdapter(adapter);

        bindListeners();
    }

    private void initAdapter() {
        activityService = new ActivityService();
    }

    /**
     * Ignored once noMore is set, so after a short page only a pull-down that resets noMore starts
     * a new load.
     */
    public void refresh() {
        if (!noMore) {
            listView.refresh();
        }
    }

    private void bindListeners() {
        listView.getRefreshableView().setOnItemClickListener(new ActivityItemClickListener(this));
    }

    @Override
    public void onPullToDownRefresh() {
        // A pull during a running load only closes the refresh indicator; the running load still
        // delivers its result.
        if (loading) {
            listView.onRefreshComplete();
            return;
        }
        page = 1;
        noMore = false;
        loadMode = 0;

        getActivityList();
    }

    @Override
    public void onPullToUpRefresh() {
        // 不用
    }

    private void getActivityList() {
        // Set before the task starts, so taps or pulls that arrive while it runs see the flag.
        loading = true;
        ParallelTaskExecutor
                .execute(new ActivityListLoadTask(this));
    }

    public void onLoadComplete() {
        listView.onRefreshComplete();
        loading = false;
        // 加分割线
        listView.getRefreshableView().setFooterDividersEnabled(true);
        // Footer becomes visible after the first completed load; its spinner is hidden until the
        // next loadMore.
        footerView.setVisibility(View.VISIBLE);
        footerProgress.setVisibility(View.GONE);
    }

    final void handleResult(ResponseBean res) {
        // Refresh clears before the new items are added, so the result replaces the list; load
        // more keeps the old items and advances page.
        if (loadMode == 0) {
            // 刷新
            page = 1;
            activities.clear();
        } else if (loadMode == 1) {
            // 加载更多
            page++;
        }

        // Unchecked cast: the response object must be a ListBean of ActivityBean, or this throws
        // ClassCastException.
        ListBean<ActivityBean> infos = (ListBean<ActivityBean>) res.getObject();

        ArrayList<ActivityBean> tmp = infos.getModelList();

        // The threshold parses to 20. A page of 13 items sets noMore and the no-more footer text;
        // a full page of 20 keeps load-more open.
        if (tmp.size() < Integer.parseInt("20")) {
            footerText.setText(R.string.no_more_activitys);
            noMore = true;
        } else {
            footerText.setText(R.string.pull_to_refresh_down_label);
        }

        activities.addAll(tmp);
        adapter.notifyDataSetChanged();

        // Runs before the visibility switch, so the spinner and refresh indicator are settled even
        // when the list turns out empty.
        onLoadComplete();

        // Visibility follows the accumulated list.
        if (activities.isEmpty()) {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    public void loadMore() {
        if (!loading && !noMore) {
            footerView.setVisibility(View.VISIBLE);
            footerText.setText(R.string.pull_to_refresh_refreshing_label);
            footerProgress.setVisibility(View.VISIBLE);

            loadMode = 1;
            getActivityList();
        }
    }
}

/*
 * Lists the people who joined one event, one page at a time, in a pull-to-refresh list. The event
 * id comes from the intent. A pull-down starts a load with source 2, and reaching the last item or
 * the footer leads to source 1. Each LoadMembersTask ends in onMembersLoaded, which updates page,
 * lastCount, noMore and members, refreshes the adapter, and then shows the footer through
 * finishLoading.
 */
package com.quavalia.bydfans.dicar.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.ActivityService;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.commentbase.model.PageData;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.dicar.adapter.MemberListAdapter;
import com.quavalia.bydfans.dicar.bean.ActMemberBean;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.view.TitleView;
import com.quavalia.bydfans.view.pullview.PullToRefreshBase;
import com.quavalia.bydfans.view.pullview.PullToRefreshListView;

import java.util.ArrayList;

public class ActMembersActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener {
    private PullToRefreshListView listView;

    ActivityService repository;

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_dicar_act_members;
    }

    @Override
    protected final void initViews() {
        TitleView titleView = (TitleView) findViewById(R.id.titleView);
        titleView.setActivityFinish(this);

        listView = (PullToRefreshListView) findViewById(R.id.lv_members_list);
    }

    @Override
    protected final void readIntent() {
        tid = getIntent().getStringExtra(getString(R.string.intent_dicar_tid));
    }

    @Override
    protected final void bindListeners() {
        listView.setOnLastItemVisibleListener(new MembersRefreshListener(this));
        listView.getRefreshableView().setOnItemClickListener(new MemberItemClickListener(this));
    }

    @Override
    protected final void initData() {
        repository = new ActivityService();

        // The footer is built hidden and disabled, and its dividers are off, until finishLoading
        // shows it after the first result.
        footerView = LayoutInflater.from(this).inflate(R.layout.pull_to_refresh_footer, null);
        footerText = (TextView) footerView.findViewById(R.id.pull_to_refresh_footer_text);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.pull_to_refresh_footer_progress);
        footerView.setEnabled(false);
        footerView.setOnClickListener(new FooterClickListener(ActMembersActivity.this));
        footerView.setVisibility(View.GONE);
        listView.getRefreshableView().setFooterDividersEnabled(false);
        listView.getRefreshableView().addFooterView(footerView);

        // The adapter holds the same members list that onMembersLoaded fills, so
        // notifyDataSetChanged is enough to show new rows.
        memberAdapter = new MemberListAdapter(ActMembersActivity.this, members);
        listView.getRefreshableView().setAdapter(memberAdapter);
        listView.setOnRefreshListener(this);
        listView.refresh();

    }

    View footerView;
    TextView footerText;
    ProgressBar footerProgress;

    String tid;

    MemberListAdapter memberAdapter;
    int lastCount;
    int page = 1;
    ArrayList<ActMemberBean> members = new ArrayList<ActMemberBean>();
    boolean noMore = false;

    static void loadNextPage(ActMembersActivity activity) {
        // Source 1 tells onMembersLoaded to append a page instead of replacing the list.
        activity.loadPage(1);
    }

    /**
     * 加载一页数据
     *
     */
    final void loadPage(int source) {
        // The task receives this activity and the source, which it hands back to onMembersLoaded.
        ParallelTaskExecutor.execute(new LoadMembersTask(ActMembersActivity.this, source));
    }

    // source 2: pull-down refresh, source 1: next page
    static void onMembersLoaded(ActMembersActivity activity, ResponseBean response, int source) {
        // A refresh empties the list and sets page to 2, so the next page load continues after the
        // first page.
        if (2 == source) {
            activity.page = 2;
            activity.lastCount = 0;
            activity.members.clear();
        }
        ArrayList list = ((PageData) response.getData()).getList();
        if (1 == source) {
            // lastCount is the member count before the previous append. An append that added no
            // rows, or an empty result, marks the end. For example, with 10 members and lastCount
            // 0, a page of 10 raises page from 2 to 3 and sets lastCount to 10.
            if (activity.lastCount != activity.members.size() && list.size() > 0) {
                activity.page++;
            } else {
                activity.footerText.setText(R.string.no_more_members);
                activity.noMore = true;
            }
            activity.lastCount = activity.members.size();
        }
        // A page with fewer than 10 rows is taken as the last one, for example 7 rows. A full page
        // of 10 leaves the footer with the pull label.
        if (list.size() < Integer.parseInt("10")) {
            activity.footerText.setText(R.string.no_more_members);
            activity.noMore = true;
        } else {
            activity.footerText.setText(R.string.pull_to_refresh_down_label);
        }
        activity.members.addAll(list);
        activity.memberAdapter.notifyDataSetChanged();
        activity.finishLoading();
    }

    /**
     * Ends the refresh animation, and shows the footer with its dividers but without its progress
     * spinner.
     */
    public final void finishLoading() {
        listView.onRefreshComplete();
        listView.getRefreshableView().setFooterDividersEnabled(true);
        footerView.setVisibility(View.VISIBLE);
        footerProgress.setVisibility(View.GONE);
    }

    @Override
    public final void onPullToDownRefresh() {
        // The footer is hidden during a refresh. page and noMore are reset before the load so an
        // earlier end-of-list state does not carry over.
        footerView.setVisibility(View.GONE);
        listView.getRefreshableView().setFooterDividersEnabled(false);

        page = 1;
        noMore = false;
        loadPage(2);
    }

    @Override
    public final void onPullToUpRefresh() {
    }

}

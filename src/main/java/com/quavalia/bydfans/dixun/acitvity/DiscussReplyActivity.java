/*
 * Shows forum reply items in a pull-to-refresh list backed by replies and ForumReplyAdapter. init
 * sets up a hidden footer and the adapter and starts a refresh, and the pull-down callback runs
 * DiscussReplyRequest on the parallel executor. onLoadComplete ends the refresh and reveals the
 * footer. Opening the screen cancels one notification type, and leaving it sends a broadcast about
 * the unread message count.
 */
package com.quavalia.bydfans.dixun.acitvity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.dixun.adapter.ForumReplyAdapter;
import com.quavalia.bydfans.dixun.bean.ForumThreadBean;
import com.quavalia.bydfans.view.DefaultBgView;
import com.quavalia.bydfans.view.TitleView;
import com.quavalia.bydfans.view.pullview.PullToRefreshBase;
import com.quavalia.bydfans.view.pullview.PullToRefreshListView;
import com.quavalia.bydfans.xmpp.manager.NotificationHelper;
import com.quavalia.bydfans.task.ParallelTaskExecutor;

import java.util.ArrayList;

public class DiscussReplyActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener{
    private TitleView titleView;
    DefaultBgView defaultBgView;
    PullToRefreshListView pullListView;
    ArrayList<ForumThreadBean> replies;
    ForumReplyAdapter adapter;
    /**
     * Pages hold 10 replies; pageIndex starts at 1 in findViews.
     */
    int pageSize = 10, pageIndex;
    View footerView;
    TextView footerText;
    ProgressBar footerProgress;
    /**
     * One-shot value that onLoadComplete applies to the list's enabled state and then clears.
     */
    boolean refreshEnabled;
    private boolean isLoading = false;
    boolean hasMore = false;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_dixun_discuss_reply;
    }

    @Override
    protected void findViews() {
        //关闭消息提示栏
        new NotificationHelper().cancelNotification(this, NotificationHelper.NOTIFY_TYPE_7);
        pageIndex = 1;
        pullListView = (PullToRefreshListView) findViewById(R.id.listview_recently);
        //默认背景
        defaultBgView = (DefaultBgView) findViewById(R.id.view_default);
        //标题
        titleView = (TitleView) findViewById(R.id.view_title);
        titleView.setActivityFinish(this);
        titleView.setTitle(getString(R.string.dixun_chat_arm_title_discuss));
    }

    @Override
    protected void initGetData() {

    }

    @Override
    protected void widgetListener() {
        pullListView.setOnScrollListener(new DiscussReplyScrollListener(this));
    }

    @Override
    protected void init() {
        replies = new ArrayList<>();
        footerView = LayoutInflater.from(this).inflate(R.layout.pull_to_refresh_footer, null);
        footerText = (TextView) footerView.findViewById(R.id.pull_to_refresh_footer_text);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.pull_to_refresh_footer_progress);
        // The footer starts disabled and hidden, so it cannot be tapped before the first load
        // completes.
        footerView.setEnabled(false);
        footerView.setOnClickListener(new DiscussReplyClickListener(this));
        // Looked up again here with the same id as in findViews.
        pullListView = (PullToRefreshListView) findViewById(R.id.listview_recently);
        footerView.setVisibility(View.GONE);
        pullListView.getRefreshableView().setFooterDividersEnabled(false);
        pullListView.setOnRefreshListener(this);
        adapter = new ForumReplyAdapter(this, replies);
        pullListView.getRefreshableView().setAdapter(adapter);
        pullListView.getRefreshableView().addFooterView(footerView);
        // Triggers a refresh as soon as the list and footer are set up.
        pullListView.refresh();
    }

    final void loadReplies(){
        ParallelTaskExecutor.execute(new DiscussReplyRequest(this));
    }

    @Override
    public void onPullToDownRefresh() {
        // A pull-down reloads through loadReplies; a pull-up does nothing here.
        loadReplies();
    }

    @Override
    public void onPullToUpRefresh() {

    }

    /**
     * The list stays enabled only if refreshEnabled was set true before this call, because the
     * flag is reset right after it is applied; the footer then appears with its spinner hidden.
     */
    public void onLoadComplete() {
        pullListView.onRefreshComplete();
        pullListView.getRefreshableView().setFooterDividersEnabled(true);
        pullListView.setEnabled(refreshEnabled);
        refreshEnabled = false;
        footerView.setVisibility(View.VISIBLE);
        footerProgress.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        // Sent before super.onDestroy so listeners for this action can refresh the unread count
        // when this screen closes.
        sendBroadcast(new Intent("com.quavalia.bydfans.dixun.view.DiXunMessageContentView.exit_reflush_msg_unread_count"));
        super.onDestroy();
    }
}

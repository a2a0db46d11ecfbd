/*
 * Personal-centre comment list: a pull-to-refresh list of MineCommentBean items backed by an
 * OrderCommentAdapter, with an empty-state view and a retry view. initData creates the items list
 * and the adapter. initListeners attaches the pull and retry handlers and then starts a refresh.
 * Pulls call loadComments, which runs a CommentLoadTask that refills items and updates these
 * views.
 */
package com.quavalia.bydfans.mine.view.comment;

import android.content.Context;
import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.mine.adapter.OrderCommentAdapter;
import com.quavalia.bydfans.mine.bean.MineCommentBean;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.view.BaseView;
import com.quavalia.bydfans.view.DefaultBgView;
import com.quavalia.bydfans.view.pullview.PullToRefreshListView;

import java.util.ArrayList;

public class CommentView extends BaseView {

    PullToRefreshListView listView;
    DefaultBgView defaultBgView;// 无数据时显示的界面
    /**
     * Created in initData and cleared and refilled by CommentLoadTask, so it is null until
     * initData has run.
     */
    ArrayList<MineCommentBean> items;// 数据源
    OrderCommentAdapter adapter;
    View retryView;// 重试布局

    public CommentView(Context context) {
        super(context);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.view_mine_for_comment;
    }

    @Override
    protected void initViews() {
        defaultBgView = (DefaultBgView) contentView.findViewById(R.id.view_default);
        listView = (PullToRefreshListView) findViewById(R.id.listview_comment);
        retryView = findViewById(R.id.view_retry);
    }

    @Override
    protected void initListeners() {
        listView.setOnRefreshListener(new CommentRefreshListener(this));
        retryView.setOnClickListener(new CommentRetryListener(this));
        // Starts loading once the refresh listener is set (BaseView runs initData before this).
        listView.refresh();
    }

    @Override
    protected void initData() {
        items = new ArrayList<MineCommentBean>();
        adapter = new OrderCommentAdapter(context, items);
        listView.getRefreshableView().setAdapter(adapter);
    }

    public void loadComments() {
        // Each call starts a new task that always fetches page 1; the empty message and the true
        // flag are passed to RequestTask.
        ParallelTaskExecutor.execute(new CommentLoadTask(this,
                context, "", true));
    }
}

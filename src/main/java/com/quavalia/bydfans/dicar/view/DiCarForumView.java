/*
 * Shows forum posts in a pull-to-refresh list with a sort radio group and a load-more footer, and
 * starts loading page 1 sorted by "digest" as soon as it is built. loadPosts queues a
 * ForumPageLoader with the current page and sort. showPosts applies the result, replacing or
 * appending by replaceMode, advances page and updates the footer and empty view. resetAndRefresh
 * maps the checked sort id to an order field and refreshes, and DiCarFragment calls refreshIfEmpty
 * when the network returns.
 */
package com.quavalia.bydfans.dicar.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.dicar.adapter.MineCollectAdapter;
import com.quavalia.bydfans.mine.bean.BbsSimplePostBean;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.view.pullview.PullToRefreshBase;
import com.quavalia.bydfans.view.pullview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class DiCarForumView extends LinearLayout implements
        PullToRefreshBase.OnRefreshListener {
    private View contentView;
    private View menuView;
    PullToRefreshListView listView;
    private RadioGroup sortGroup;
    private View emptyView;
    /**
     * Radio id of the chosen sort, read by resetAndRefresh; initViews sets it to the essence id.
     */
    public int sortId = 0;
    int savedSortId = 0;
    String orderBy = "digest";
    /**
     * Page to request next: reset to 1 by a pull or a reset, and raised by one after every result.
     */
    int page;
    List<BbsSimplePostBean> posts;
    MineCollectAdapter postAdapter;
    View footerView;
    TextView footerText;
    ProgressBar footerProgress;
    boolean noMore = false;
    boolean refreshing;
    /**
     * true makes the next result replace the list, false makes it append; a pull sets it back to
     * true.
     */
    boolean replaceMode = true;
    private final Handler handler = new ForumHandler(this);
    private boolean busy = false;

    public DiCarForumView(Context context) {
        super(context);
        initViews(context);
    }

    public DiCarForumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        refreshing = false;
        page = 1;
        // savedSortId copies sortId while it is still 0, before the essence id is assigned below.
        savedSortId = sortId;
        footerView = LayoutInflater.from(getContext()).inflate(
                R.layout.pull_to_refresh_footer, null);
        footerText = (TextView) footerView
                .findViewById(R.id.pull_to_refresh_footer_text);
        footerProgress = (ProgressBar) footerView
                .findViewById(R.id.pull_to_refresh_footer_progress);
        footerView.setEnabled(false);
        footerView.setOnClickListener(new ForumClickListener(this));
        contentView = View
                .inflate(context, R.layout.view_dicar_forum_content, this);
        sortGroup = (RadioGroup) contentView.findViewById(R.id.group_dicar_forum);
        menuView = contentView.findViewById(R.id.view_forum_menu);
        listView = (PullToRefreshListView) contentView
                .findViewById(R.id.listview_forum);
        emptyView = contentView.findViewById(R.id.act_no_forum_group);
        footerView.setVisibility(View.GONE);
        listView.getRefreshableView()
                .setFooterDividersEnabled(false);
        sortId = R.id.radio_essence;

        setListeners(context);
        listView.getRefreshableView().addFooterView(footerView);
        posts = new ArrayList<BbsSimplePostBean>();
        postAdapter = new MineCollectAdapter(context, posts);
        listView.getRefreshableView().setAdapter(postAdapter);
        menuView.setOnClickListener(new ForumMenuClickListener(this, context));
        listView.getRefreshableView()
                .setOnItemClickListener(new ForumItemClickListener(this,
                        context));
        listView.setOnRefreshListener(this);
        // The first fetch starts in the constructor with page 1 and the essence ordering that
        // sortId points to.
        loadPosts("digest");
    }

    public void resetAndRefresh() {
        page = 1;
        posts.clear();
        postAdapter.notifyDataSetChanged();
        // radio_essence maps to digest, radio_hot to dateline and radio_lastest to lastpost; any
        // other id keeps the current orderBy.
        switch (sortId) {
            case R.id.radio_essence:
                orderBy = "digest";
                break;
            case R.id.radio_hot:
                orderBy = "dateline";
                break;
            case R.id.radio_lastest:
                orderBy = "lastpost";
                break;
        }
        listView.refresh();
    }

    private void setListeners(Context context) {
        sortGroup.setOnCheckedChangeListener(new ForumTabCheckListener(this));
        listView.setOnScrollListener(new ForumScrollListener(this));
    }

    public void loadPosts(final String sortType) {
        orderBy = sortType;
        refreshing = true;
        // page is read now, so the loader asks for the page that is current at call time.
        ParallelTaskExecutor.execute(new ForumPageLoader(this, page,
                sortType));
    }

    public void finishLoading() {
        listView.onRefreshComplete();
        listView.getRefreshableView()
                .setFooterDividersEnabled(true);
        refreshing = false;
        footerView.setVisibility(View.VISIBLE);
        footerProgress.setVisibility(View.GONE);
    }

    public void showPosts(ResponseBean response) {
        ArrayList<BbsSimplePostBean> newPosts = (ArrayList<BbsSimplePostBean>) response
                .getObject();
        // Fewer than 20 posts means the end: 12 posts set the no-more text and noMore, while 20
        // keep the pull label; only a pull clears noMore.
        if (newPosts.size() < Integer.parseInt("20")) {
            footerText.setText(R.string.no_more_forum);
            noMore = true;
        } else {
            footerText.setText(R.string.pull_to_refresh_down_label);
        }
        if (replaceMode) {
            posts.clear();
            posts.addAll(newPosts);
        } else {
            posts.addAll(newPosts);
        }
        // page rises even for a short or empty page; for example, a pull sets page 1 and a 20-post
        // result leaves it at 2 for the next load.
        page = page + 1;
        busy = false;
        postAdapter.notifyDataSetChanged();
        finishLoading();
        if (posts.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.INVISIBLE);
        } else {
            emptyView.setVisibility(View.INVISIBLE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    public void refreshIfEmpty() {
        // Only an empty list is reset, so posts already shown are kept.
        if (posts.size() == 0)
            resetAndRefresh();
    }

    @Override
    public void onPullToDownRefresh() {
        emptyView.setVisibility(INVISIBLE);
        listView.setVisibility(VISIBLE);
        noMore = false;
        footerView.setVisibility(View.GONE);
        listView.getRefreshableView()
                .setFooterDividersEnabled(false);
        // A pull always replaces the list from page 1 and keeps the current orderBy.
        replaceMode = true;
        page = 1;
        loadPosts(orderBy);
    }

    @Override
    public void onPullToUpRefresh() {
    }
}

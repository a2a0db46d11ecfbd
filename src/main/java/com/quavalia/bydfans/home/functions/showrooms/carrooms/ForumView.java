/*
 * Shows the thread list of one forum section with pull-to-refresh, load-more on scroll, a filter
 * radio group, a page picker and a reply button. It also tracks whether the section is in the
 * user's favorites. setupAdapter runs once, sets the default all-posts filter and refreshes.
 * onPullToDownRefresh and the listeners call loadPage, which runs a ForumPageRequest whose
 * callbacks come back to onForumListLoaded, onMoreLoaded or onLoadFailed. The listener and request
 * classes read and write these package-visible fields directly, so pageIndex, pageCount, type,
 * sortValue and requesting are state shared among them.
 */
package com.quavalia.bydfans.home.functions.showrooms.carrooms;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.model.ListBean;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.dicar.adapter.DicarForumAdapter;
import com.quavalia.bydfans.home.functions.showrooms.callback.RefreshUiListener;
import com.quavalia.bydfans.mine.bean.BbsThreadBean;
import com.quavalia.bydfans.mine.view.WheelPopupWindow;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.view.BaseView;
import com.quavalia.bydfans.view.pullview.PullToRefreshBase;
import com.quavalia.bydfans.view.pullview.PullToRefreshListView;

import java.util.ArrayList;

public class ForumView extends BaseView implements PullToRefreshBase.OnRefreshListener {

    /*
     * 论坛列表视图
     */
    public PullToRefreshListView pullList;

    /*
     * 过滤条件
     */
    private RadioGroup filterGroup;

    /*
     * 回复按钮
     */
    private Button goDetailButton;

    /*
     * 页码显示
     */
    TextView replyCountView;

    /*
     * 分页选择弹窗
     */
    WheelPopupWindow pager;

    /*
     * 底部容器
     */
    View bottomBar;

    /*
     * 论坛版块ID
     */
    final String fid;

    /*
     * 车型名称
     */
    private final String typeName;

    /*
     * 论坛列表数据源
     */
    public ArrayList<BbsThreadBean> forumItems;

    /*
     * 论坛列表Adapter
     */
    public DicarForumAdapter forumAdapter;

    /*
     * 空视图
     */
    View emptyView;

    /*
     * 当前页码
     */
    public int pageIndex;

    /*
     * 标题
     */
    String title;

    private boolean fetching = false;

    /*
     * 总页数
     */
    int pageCount;

    /*
     * 列表类型
     */
    public String type = "1";

    /**
     * This is the sort value sent with each page request. ForumPageRequest compares it with its
     * own copy to drop responses for an older filter.
     */
    public String sortValue;

    /**
     * Set to -1 after a filter change. Otherwise it holds the list size before the last replace or
     * after the last append.
     */
    public int lastCount = -1;

    /**
     * Pages sent to the server start at 1; the picker reports zero-based pages, which
     * PageChangeListener shifts up by one.
     */
    private final int firstPage = 1;

    /*
     * 选中的过滤条件
     */
    public int checkedId;

    /*
     * 加载更多中
     */
    public boolean loadingMore;

    /*
     * 版块收藏状态
     */
    public boolean collected = false;

    /*
     * 取消收藏成功
     */
    boolean uncollected = false;

    /*
     * 加入加载更多的脚视图
     */
    View footerView;

    /*
     * 加入加载更多的脚视图文字
     */
    TextView footerText;

    /*
     * 加入加载更多的脚视图菊花
     */
    ProgressBar footerProgress;

    /*
     * 请求中
     */
    boolean requesting;
    /**
     * Told the favorite state after each successful first-page load. It is called with no null
     * check, so setRefreshUIListener must run before that load finishes.
     */
    private RefreshUiListener refreshUiListener;

    public ForumView(Context context, Intent intent) {
        super(context);
        this.context = context;
        // fid identifies the section for every request, and typeName is passed on to the adapter.
        this.fid = intent.getExtras().getString(
                context.getString(R.string.activity_car_type_dicar_fid));

		this.typeName = intent.getExtras().getString(
				context.getString(R.string.activity_car_type));
    }

    @Override
    protected int getContentViewId() {
        return R.layout.view_car_rooms_forum;
    }

    @Override
    protected void initViews() {
        filterGroup = (RadioGroup) contentView
                .findViewById(R.id.group_dicar_forum);
        replyCountView = (TextView) contentView
                .findViewById(R.id.txt_reply_count);
        goDetailButton = (Button) contentView
                .findViewById(R.id.btn_activity_detail_go);
        emptyView = contentView.findViewById(R.id.act_no_forum_group);
        pullList = (PullToRefreshListView) contentView
                .findViewById(R.id.bbs_listview_bbs_content);
        bottomBar = contentView.findViewById(R.id.ll_news_bottom);

		/* 分页按钮popupWindow */
        pager = new WheelPopupWindow(context);
        loadingMore = false;

		/* 设置加载更多视图 */
        footerView = LayoutInflater.from(context).inflate(
                R.layout.pull_to_refresh_footer, null);
        footerText = (TextView) footerView
                .findViewById(R.id.pull_to_refresh_footer_text);
        footerProgress = (ProgressBar) footerView
                .findViewById(R.id.pull_to_refresh_footer_progress);
        // The footer starts hidden and disabled; LoadMoreScrollListener and onLoadFailed make it
        // visible.
        footerView.setEnabled(false);
        footerView.setOnClickListener(new FooterClickListener(this));
        footerView.setVisibility(View.GONE);
        // Footer dividers stay off until a load fails, and onLoadFailed turns them on.
        pullList.getRefreshableView().setFooterDividersEnabled(false);
        pullList.getRefreshableView()
                .addFooterView(footerView);
    }

    @Override
    protected void initListeners() {
        /* 设置过滤监听 */
        filterGroup.setOnCheckedChangeListener(new FilterChangeListener(this));

        /* 设置页码变化监听 */
        pager.setOnPageSelectedListener(new PageChangeListener(this));

        /* 点击显示页码 */
        replyCountView.setOnClickListener(new PageIndicatorClickListener(this));
        /* 回复 */
        goDetailButton.setOnClickListener(new ReplyClickListener(this));
        /* 设置列表项点击监听 */
        pullList.getRefreshableView()
                .setOnItemClickListener(new NewsItemClickListener(this));

		/* 滚动到底部，加载更多监听 */
        pullList.setOnScrollListener(new LoadMoreScrollListener(this));
        /* 刷新监听 */
        pullList.setOnRefreshListener(this);

    }

    @Override
    protected void initData() {
        requesting = false;
        // requesting starts false, so the first scroll to the bottom is allowed to load.
        pageIndex = firstPage;
        forumItems = new ArrayList<BbsThreadBean>();
    }

    /**
     * 加载Adapter
     */
    public void setupAdapter() {
        // Only the first call creates the adapter, sets type 1 and sort 2 (all posts) and
        // refreshes; later calls leave the list as it is.
        if (forumAdapter == null) {
            forumAdapter = new DicarForumAdapter(context, forumItems, typeName);
            pullList.getRefreshableView()
                    .setAdapter(forumAdapter);
            type = "1";
            sortValue = "2";
            pullList.refresh();
        }
    }

    @Override
    public void onPullToUpRefresh() {

    }

    @Override
    public void onPullToDownRefresh() {
        // A pull-down always reloads page 1 in replace mode, whatever page was shown before.
        emptyView.setVisibility(View.INVISIBLE);
        pullList.setVisibility(View.VISIBLE);
        loadPage(0, firstPage);

    }

    /**
     * 收藏版块
     */
    public void collectForum() {
        ParallelTaskExecutor.execute(new CollectRequest(this));
    }

    /**
     * 取消收藏版块
     */
    public void uncollectForum() {
        ParallelTaskExecutor.execute(new UncollectRequest(this));
    }

    /**
     * 加载指定页面
     */
    public void loadPage(int loadMode, int pageNo) {
        // requesting stops LoadMoreScrollListener from starting another page until a callback
        // clears the flag.
        requesting = true;
        String sortKey = sortValue;
        ParallelTaskExecutor.execute(new ForumPageRequest(this, pageNo, sortKey,
                loadMode));
    }

    /**
     * 论坛列表加载成功
     */
    public void onForumListLoaded(ResponseBean response) {
        // Status "10000" counts as success. Any other status keeps the current items and only
        // clears collected.
        if (response.getStatus().equals("10000")) {

            // Records the size before replacement, for example 20 when a full page was shown.
            lastCount = forumItems.size();

            forumItems.clear();
            fetching = false;
            forumItems.addAll(((ListBean<BbsThreadBean>) response.getObject())
                    .getModelList());
            forumAdapter.notifyDataSetChanged();
            /* 是否收藏 1 为已经收藏该版块 */
            if (((String) response.getExtra()).equals("1")) {
                // Reached when extra, which must be a String, equals "1". refreshUiListener is
                // told the state in both branches.
                collected = true;
                refreshUiListener.onLoadingChanged(true);
            } else {
                collected = false;
                refreshUiListener.onLoadingChanged(false);
            }
        } else {
            collected = false;
        }

        // The empty view takes the list's place when no threads are held, including after a
        // non-success status with an empty list.
        if (forumItems.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            pullList.setVisibility(View.INVISIBLE);
        } else {
            emptyView.setVisibility(View.INVISIBLE);
            pullList.setVisibility(View.VISIBLE);
        }
        requesting = false;
        footerText.setText(R.string.pull_to_refresh_down_label);
        footerProgress.setVisibility(View.INVISIBLE);
    }

    /**
     * 加载更多
     */
    public void onMoreLoaded(ResponseBean response) {
        ArrayList<BbsThreadBean> temp = ((ListBean<BbsThreadBean>) response
                .getObject()).getModelList();
        footerProgress.setVisibility(View.INVISIBLE);
        // A short page means there is no more: 13 items gives the no-more text, while 20 keeps the
        // pull label.
        if (temp.size() < Integer.parseInt("20")) {
            footerText.setText(R.string.no_more_forum);
        } else {
            footerText.setText(R.string.pull_to_refresh_down_label);
        }
        fetching = false;
        forumItems.addAll(temp);
        // After appending, this is the new total, for example 20 + 13 = 33.
        lastCount = forumItems.size();
        forumAdapter.notifyDataSetChanged();

		/* 是否收藏 1 为已经收藏该版块 */
        if (((String) response.getExtra()).equals("1")) {
            // Appends refresh the favorite flag too, but unlike first-page loads they do not
            // notify refreshUiListener.
            collected = true;
        } else {
            collected = false;
        }
        requesting = false;
    }

    /**
     * 加载失败
     */
    public void onLoadFailed() {
        // Clearing requesting and showing the footer without its spinner lets a later scroll to
        // the bottom try again.
        pullList.onRefreshComplete();
        pullList.getRefreshableView().setFooterDividersEnabled(true);
        requesting = false;
        footerView.setVisibility(View.VISIBLE);
        footerProgress.setVisibility(View.GONE);
    }

    public void setRefreshUIListener(RefreshUiListener refreshUiListener) {
        this.refreshUiListener = refreshUiListener;
    }

}

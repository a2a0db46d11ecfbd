/*
 * Lists the user's own forum posts with pull-to-refresh, a paging footer and a sort menu. The
 * helper classes in this package keep a reference to the activity and use its package-private
 * fields: InvitationLoadRequest fills dataList, pageInfo and currentPage, the listeners call
 * loadPage, and the sort menu's result changes orderBy and reloads page 1.
 */
package com.quavalia.bydfans.mine.activity.forum;

import android.content.Intent;
import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.ForumListService;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.dicar.adapter.MineCollectAdapter;
import com.quavalia.bydfans.mine.bean.BbsSimplePostBean;
import com.quavalia.bydfans.mine.bean.MineDefaultValueBean;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.view.DefaultBgView;
import com.quavalia.bydfans.view.FootView;
import com.quavalia.bydfans.view.TitleView;
import com.quavalia.bydfans.view.pullview.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 微论坛的帖子实现
 */
public class MineForumInvitationActivity extends BaseActivity {
    TitleView titleView;
    FootView footView;
    PullToRefreshListView listView;
    MineCollectAdapter adapter;
    ForumListService requestor;
    /**
     * The adapter holds this same list, so loads clear and refill it in place and then notify the
     * adapter.
     */
    ArrayList<BbsSimplePostBean> dataList;
    String[] sortOptions;

    /**
     * Null until the first successful load; pull-up paging checks it before loading.
     */
    MineDefaultValueBean pageInfo;
    /**
     * 0 means "dateline" order and 1 means "lastpost"; this is passed to the sort menu to mark the
     * current choice.
     */
    int checkedSortId = 0;
    /**
     * Last page loaded successfully, starting at 1; pull-up asks for this plus one.
     */
    int currentPage = 1;
    /**
     * Sent as the sort parameter of every page request.
     */
    String orderBy = "dateline";

    DefaultBgView defaultBgView;
    View retryView;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_mine_forum_invitation;
    }

    @Override
    protected void findViews() {
        titleView = (TitleView) findViewById(R.id.view_title);
        titleView.setActivityFinish(this);
        listView = (PullToRefreshListView) findViewById(R.id.listview_invitation);
        footView = (FootView) findViewById(R.id.fv_forum_invitation);
        titleView.getTxt_right().setText("排序");
        defaultBgView = (DefaultBgView) findViewById(R.id.view_default);
        retryView = findViewById(R.id.view_retry);
    }

    @Override
    protected void initGetData() {
        checkedSortId = 0;
        // The label order must match checkedSortId, where index 0 is dateline and index 1 is
        // lastpost.
        sortOptions = getResources().getStringArray(R.array.mine_fourn_invitation);
        dataList = new ArrayList<>();
        adapter = new MineCollectAdapter(this, dataList);
        listView.getRefreshableView().setAdapter(adapter);
    }

    @Override
    protected void init() {
        requestor = new ForumListService();
        // The sort button state is set from dataList right after the refresh is requested;
        // InvitationLoadRequest sets it again once a page arrives.
        listView.refresh();

        if (dataList.isEmpty()) {
            titleView.setRightClickable(false);
        } else {
            titleView.setRightClickable(true);
        }
    }

    /**
     * 加载指定页面
     *
     * @param page    需要加载的页码
     * @param refresh 是否刷新
     */
    final void loadPage(int page, boolean refresh) {
        // Each load runs through the parallel executor with a loading message; page is 1-based.
        ParallelTaskExecutor.execute(new InvitationLoadRequest(this, this, "加载中", true, refresh, page));
    }

    @Override
    protected void widgetListener() {
        titleView.setRightViewListener(new InvitationSortClickListener(this));

        footView.setOnChangPageListener(new InvitationPageSelectListener(this));
        listView.getRefreshableView().setOnItemClickListener(new InvitationItemClickListener(this));
        listView.setOnRefreshListener(new InvitationRefreshListener(this));
        retryView.setOnClickListener(new InvitationCloseListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 32 matches the request code used by InvitationSortClickListener. Type "0" picks dateline
        // and "1" picks lastpost. Any other type keeps the previous order, but page 1 is still
        // reloaded.
        if (requestCode == 32 && resultCode == RESULT_OK) {
            if (data.getStringExtra("type").equals("0")) {
                orderBy = "dateline";
                checkedSortId = 0;

            } else if (data.getStringExtra("type").equals("1")) {
                orderBy = "lastpost";
                checkedSortId = 1;
            }
            loadPage(1, true);
        }
    }

}

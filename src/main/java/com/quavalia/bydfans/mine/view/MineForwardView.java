/*
 * Shows the user's forwarded items as a paged pull-to-refresh list, with a footer for jumping
 * between pages. Loads and deletes run as tasks on ParallelTaskExecutor. Those tasks read and
 * write this view's package-private fields directly, so the fields are the state shared with
 * ForwardLoadTask, ForwardDeleteTask and the listener classes. A delete first records the row's id
 * in selectedId; ForwardDeleteTask then removes that id and reloads currentPage.
 */
package com.quavalia.bydfans.mine.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.AccountApi;
import com.quavalia.bydfans.mine.adapter.ForwardAdapter;
import com.quavalia.bydfans.mine.bean.BbsDetailBean;
import com.quavalia.bydfans.mine.bean.MineDefaultValueBean;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.view.BaseView;
import com.quavalia.bydfans.view.DefaultBgView;
import com.quavalia.bydfans.view.FootView;
import com.quavalia.bydfans.view.pullview.PullToRefreshListView;

import java.util.ArrayList;

/**
 * Paged list of forwarded items whose kind is fixed by type (see ForwardLoadTask). It also
 * receives the delete button clicks of each row through onClick.
 */
public class MineForwardView extends BaseView implements View.OnClickListener {
    /**
     * Passed unchanged to ForwardLoadTask, which maps it to the request key.
     */
    final int type;
    View retryView;
    ForwardAdapter adapter;
    PageHandler handler;
    FootView footView;
    PullToRefreshListView listView;
    /**
     * Created in initViews and handed to the adapter in initListeners. The tasks change this same
     * list, so the adapter sees every change only while the object stays the same.
     */
    ArrayList<BbsDetailBean> dataList;
    DefaultBgView bgView;
    AccountApi api;
    /**
     * Paging data from the last successful load: getFlag() holds the last page number, and
     * getLabel() holds the total row count shown in the footer.
     */
    MineDefaultValueBean pageInfo;
    String selectedId;
    int currentPage = 1;
    private final int pageSize = 80;
    int totalPages;
    private int selectedIndex;
    private boolean loadFirst = true;

    // Reloads the page carried in message.obj when message 80 arrives
    class PageHandler extends Handler {
        private PageHandler() {
        }

        @Override
        public void handleMessage(Message message) {
            // Only message 80, which ForwardLoadTask sends when a later page comes back empty,
            // triggers a reload. obj must be an Integer page number.
            if (message.what == 80) {
                MineForwardView.this.loadPage(((Integer) message.obj).intValue(), true, false);
            }
            super.handleMessage(message);
        }
    }

    public MineForwardView(Context context, int type) {
        super(context);
        this.type = type;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.view_mine_for_collect_act;
    }

    @Override
    protected void initViews() {
        this.bgView = (DefaultBgView) findViewById(R.id.view_default);
        this.footView = (FootView) findViewById(R.id.footview_act);
        this.listView = (PullToRefreshListView) findViewById(R.id.listview_collect);
        // The empty background content is set once here; ForwardLoadTask only toggles its
        // visibility.
        this.bgView.setContent(R.drawable.mine_forward_null, this.context.getString(R.string.mine_forward_null));
        this.dataList = new ArrayList<>();
        this.retryView = findViewById(R.id.view_retry);
    }

    @Override
    protected void initData() {
        // Uses views found in initViews, so it must run after initViews.
        this.listView.getRefreshableView().setOnItemClickListener(new ForwardItemClickListener(this));
        this.listView.setOnRefreshListener(new ForwardRefreshListener(this));
        this.retryView.setOnClickListener(new ForwardRetryClickListener(this));
        this.footView.setOnChangPageListener(new ForwardPageListener(this));
    }

    @Override
    protected void initListeners() {
        // Needs dataList from initViews; the adapter shares that list, which ForwardLoadTask
        // fills.
        this.adapter = new ForwardAdapter(this.context, this.dataList, this);
        this.listView.getRefreshableView().setAdapter(this.adapter);
        this.api = new AccountApi();
        // The no-argument Handler binds to the Looper of the thread that runs this method.
        this.handler = new PageHandler();
    }

    public void stopRefresh() {
        // Calls the list's refresh() and does nothing else.
        this.listView.refresh();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_delete:
                // The button's tag must hold the row index as an Integer. That row's getTags()
                // value becomes the id that ForwardDeleteTask removes.
                this.selectedIndex = ((Integer) view.getTag()).intValue();
                this.selectedId = this.dataList.get(this.selectedIndex).getTags();
                deleteForward();
                return;
            default:
                return;
        }
    }

    final void loadPage(int page, boolean clearFirst, boolean scrollTop) {
        // Each load runs as a new task; nothing here cancels or orders loads that are already
        // running.
        ParallelTaskExecutor.execute(new ForwardLoadTask(this, page, clearFirst, scrollTop));
    }

    private void deleteForward() {
        ParallelTaskExecutor.execute(new ForwardDeleteTask(this, this.context, this.context.getString(R.string.loading_mention), true));
    }

    /**
     * loadFirst starts true and is only stored and returned here; this class never reads it.
     */
    public boolean isLoadFirst() {
        return this.loadFirst;
    }

    public void setLoadFirst(boolean loadFirst) {
        this.loadFirst = loadFirst;
    }
}

/*
 * Lists the user's forwarded posts in a pull-to-refresh list with a paging footer and lets each
 * row be deleted. A tap on a row's delete button records the row's position and its tags value in
 * selectedPosition and selectedId, then runs ForwardDeleteTask behind a progress dialog. Pages are
 * loaded by ForwardLoadTask through deleteForward, which DeleteHandler also calls on a message
 * with what 80 that carries a page number. Refresh, item clicks and page changes are handled by
 * listener classes that use the package-private fields.
 */
package com.quavalia.bydfans.mine.activity.other;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.AccountApi;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.mine.adapter.ForwardAdapter;
import com.quavalia.bydfans.mine.bean.BbsDetailBean;
import com.quavalia.bydfans.mine.bean.MineDefaultValueBean;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.view.DefaultBgView;
import com.quavalia.bydfans.view.FootView;
import com.quavalia.bydfans.view.TitleView;
import com.quavalia.bydfans.view.pullview.PullToRefreshListView;

import java.util.ArrayList;

public class MineForwardActivity extends BaseActivity implements
        android.view.View.OnClickListener {
    private TitleView titleView;
    PullToRefreshListView listView;
    ForwardAdapter adapter;
    ArrayList<BbsDetailBean> items;
    AccountApi request;
    String selectedId;
    private int selectedPosition;
    FootView footView;
    MineDefaultValueBean pageData;
    DefaultBgView defaultBgView;
    int pageCount;
    DeleteHandler handler;
    int page = 1;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_mine_forum_invitation;
    }

    @Override
    protected void findViews() {
        titleView = (TitleView) findViewById(R.id.view_title);
        titleView.setActivityFinish(this);

        titleView.setTitle(getString(R.string.mine_share));

        listView = (PullToRefreshListView) findViewById(R.id.listview_invitation);
        footView = (FootView) findViewById(R.id.fv_forum_invitation);

        items = new ArrayList<BbsDetailBean>();

        defaultBgView = (DefaultBgView) findViewById(R.id.view_default);
    }

    @Override
    protected void initGetData() {
        adapter = new ForwardAdapter(this, items, MineForwardActivity.this);
        listView.getRefreshableView().setAdapter(adapter);

        request = new AccountApi();
    }

    @Override
    protected void widgetListener() {
        listView.getRefreshableView().setOnItemClickListener(new ForwardItemClickListener(MineForwardActivity.this));
        listView.setOnRefreshListener(new ForwardRefreshListener(MineForwardActivity.this));
        footView.setOnChangPageListener(new ForwardPageChangeListener(MineForwardActivity.this));
    }

    @Override
    protected void init() {
        // The no-argument Handler binds to the looper of the thread that runs init.
        handler = new DeleteHandler();
        listView.refresh();
    }

    /**
     * The message code that DeleteHandler reacts to.
     */
    private final int deleteWhat = 80;

    /**
     * Builds a ForwardLoadTask from the page, the pull-mode flag and the last boolean and runs it
     * on ParallelTaskExecutor; this method removes no item itself.
     */
    final void deleteForward(int page, boolean isDownPullMode,
                             boolean position) {
        ForwardLoadTask task = new ForwardLoadTask(this, page, isDownPullMode,
                position);

        ParallelTaskExecutor.execute(task);
    }

    private void requestDelete() {
        ForwardDeleteTask request = new ForwardDeleteTask(this, this,
                "加载中", true);

        ParallelTaskExecutor.execute(request);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_delete:
                // The delete button carries the item position as its tag
                selectedPosition = (Integer) v.getTag();
                // The id comes from the item's tags field and is stored together with the position
                // before the request starts.
                selectedId = items.get(selectedPosition).getTags();
                requestDelete();
                break;
        }
    }

    class DeleteHandler extends Handler {
        private DeleteHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == deleteWhat) {
                // Example: a message with what 80 and obj 2 reloads page 2 in down-pull mode with
                // the last flag false; obj has to be an Integer for the cast.
                deleteForward((Integer) msg.obj, true, false);
            }
            super.handleMessage(msg);
        }
    }
}

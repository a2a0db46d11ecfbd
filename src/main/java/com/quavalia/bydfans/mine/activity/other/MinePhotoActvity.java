/*
 * Shows a user's photo timeline in a pull-to-refresh list with a tap-to-load footer. initGetData
 * reads the username and uid from the intent extras, and init titles the screen as the current
 * user's album or another user's. Pulling down resets page to 1 and starts a PhotoLoadTask.
 * loading is set when a task starts and cleared in onLoadFinished, which also ends the refresh and
 * shows the footer without its spinner. Footer taps and scrolling go to PhotoClickListener and
 * PhotoScrollListener, which use the package-private fields.
 */
package com.quavalia.bydfans.mine.activity.other;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.mine.adapter.PhotoTimeAdapter;
import com.quavalia.bydfans.mine.bean.MineTagBean;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.view.DefaultBgView;
import com.quavalia.bydfans.view.TitleView;
import com.quavalia.bydfans.view.pullview.PullToRefreshBase;
import com.quavalia.bydfans.view.pullview.PullToRefreshListView;

import java.util.ArrayList;

public class MinePhotoActvity extends BaseActivity implements PullToRefreshBase.OnRefreshListener {

    private TitleView titleView;
    PullToRefreshListView listView;
    PhotoTimeAdapter adapter;
    DefaultBgView defaultBgView;

    /**
     * Shared with PhotoTimeAdapter; being final, it is changed in place and never replaced.
     */
    final ArrayList<MineTagBean> photos = new ArrayList<MineTagBean>();
    private String username;
    String uid;
    View footerView;
    TextView footerText;
    ProgressBar footerProgress;
    /**
     * True while a PhotoLoadTask is running: set in loadPhotos and cleared in onLoadFinished.
     */
    boolean loading;
    int page;
    int pageSize;
    private final boolean flag = false;
    private final int loadMoreType = 2;
    private final int refreshType = 3;
    boolean hasMore = false;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_mine_recommend;
    }

    @Override
    protected void findViews() {
        titleView = (TitleView) findViewById(R.id.tv_recommend);
        titleView.setActivityFinish(this);

        listView = (PullToRefreshListView) findViewById(R.id.listview_app);

        defaultBgView = (DefaultBgView) findViewById(R.id.dbv_default);

        // The footer starts hidden and disabled, with footer dividers off; onLoadFinished shows it
        // and turns the dividers on.
        footerView = LayoutInflater.from(this).inflate(
                R.layout.pull_to_refresh_footer, null);
        footerText = (TextView) footerView
                .findViewById(R.id.pull_to_refresh_footer_text);
        footerProgress = (ProgressBar) footerView
                .findViewById(R.id.pull_to_refresh_footer_progress);
        footerView.setEnabled(false);
        footerView.setOnClickListener(new PhotoClickListener(MinePhotoActvity.this));
        footerView.setVisibility(View.GONE);
        listView.getRefreshableView().setFooterDividersEnabled(false);
        listView.getRefreshableView().addFooterView(footerView);
        listView.setOnRefreshListener(this);
    }

    @Override
    protected void initGetData() {
        // The launch intent must carry the username and uid extras.
        Bundle extras = getIntent().getExtras();
        username = extras.getString(getString(R.string.intent_key_username));
        uid = extras.getString(getString(R.string.intent_key_uid));
        // The adapter gets the list view and the album's uid as well as the shared photo list.
        adapter = new PhotoTimeAdapter(this, photos, listView, uid);
        listView.getRefreshableView().setAdapter(adapter);
    }

    @Override
    protected void init() {
        // Own album or another user's album
        if (TApplication.userInfo.getUid().equals(uid)) {
            titleView.setTitle(getString(R.string.mine_photo));
        } else {
            titleView.setTitle(username + "的相册");
        }
        page = 1;
        listView.refresh();
    }

    /**
     * mode goes to PhotoLoadTask unchanged; the pull-down path passes 2.
     */
    final void loadPhotos(int mode) {
        loading = true;
        PhotoLoadTask task = new PhotoLoadTask(this, mode);

        ParallelTaskExecutor.execute(task);
    }

    /**
     * Ends both the refresh and the load-more state, so one call serves either kind of load.
     */
    public void onLoadFinished() {
        listView.onRefreshComplete();
        listView.getRefreshableView().setFooterDividersEnabled(true);
        loading = false;
        footerView.setVisibility(View.VISIBLE);
        footerProgress.setVisibility(View.GONE);
    }

    @Override
    protected void widgetListener() {
        listView.setOnScrollListener(new PhotoScrollListener(MinePhotoActvity.this));
    }

    @Override
    public void onPullToDownRefresh() {
        // Example: pulling down while on page 3 sets page back to 1 and loads with mode 2.
        page = 1;
        loadPhotos(2);
    }

    @Override
    public void onPullToUpRefresh() {
    }
}

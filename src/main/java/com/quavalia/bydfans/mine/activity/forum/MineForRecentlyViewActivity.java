/*
 * Shows the user's forum records in four pager tabs (messages, posts, sections, live), either as
 * browsing history or as favourites depending on fromType from the intent. The radio buttons and
 * the pager keep each other in step through listener classes, which also set currentTab. The
 * title's right text clears the current tab after a confirm dialog: tab 3 uses a live-history
 * request, and the other tabs use a forum request keyed by getTabKey.
 */
package com.quavalia.bydfans.mine.activity.forum;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.letv.proxy.LeCloudProxy;
import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.dicar.adapter.MyPagerAdapter;
import com.quavalia.bydfans.mine.view.LiveRecordView;
import com.quavalia.bydfans.mine.view.MineRecentlyView;
import com.quavalia.bydfans.mine.view.MineRecordView;
import com.quavalia.bydfans.mine.view.MineTabListView;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.util.LogUtil;
import com.quavalia.bydfans.view.TitleView;
import com.quavalia.bydfans.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class MineForRecentlyViewActivity extends BaseActivity {
    NoScrollViewPager viewPager;
    RadioButton newsRadio;//消息
    RadioButton invitationRadio;//帖子
    RadioButton versionRadio;//版块
    RadioButton onliveRadio;//直播

    MineRecordView newsView;
    MineRecentlyView invitationView;
    MineTabListView versionView;
    LiveRecordView onliveView;
    TitleView titleView;
    private TextView rightText;
    private MyPagerAdapter pagerAdapter;
    private List<View> pageViews;
    /**
     * One instance is shared by the message, post and section views, so whichever reports content
     * or empty shows or hides the clear button.
     */
    private MineRecordView.HideClearListener hideClearListener;
    /**
     * Index of the selected tab, 0 to 3. Only the radio check listeners set it, and the clear
     * dialog and RecentlyClearTabRequest read it.
     */
    public int currentTab;
    /**
     * 1 为浏览记录，2 为收藏
     */
    int fromType = 0;
    @Override
    protected int getContentViewId() {
        return R.layout.activity_mine_forum_recently;
    }

    @Override
    protected void findViews() {
        titleView = (TitleView) findViewById(R.id.tv_forum_recently);
        rightText = titleView.getTxt_right();
        titleView.setActivityFinish(this);
        viewPager = (NoScrollViewPager) findViewById(R.id.viewpager_recenetly);
        newsRadio = (RadioButton) findViewById(R.id.radio_news);
        invitationRadio = (RadioButton) findViewById(R.id.radio_invitation);
        versionRadio = (RadioButton) findViewById(R.id.radio_version);
        onliveRadio = (RadioButton) findViewById(R.id.radio_onlive);
    }

    @Override
    protected void init() {
        // The extra key is a string resource. A missing extra gives 0, which leaves the title and
        // news view type untouched. newsView must already exist here, so initGetData has to run
        // before this hook.
        fromType = getIntent().getIntExtra(getString(R.string.activity_mine_load_froum), 0);
        if (fromType == 1) {
            titleView.setTitle(getString(R.string.mine_forum_recently));
            rightText.setText(getString(R.string.clear));
            titleView.setRightViewHide(false);
            // The news view uses type 1 for history and 3 for favourites; these are the same
            // values RecentlyPageChangeListener sets when page 0 is selected.
            newsView.setType(1);
        } else if (fromType == 2) {
            titleView.setRightViewHide(true);
            titleView.setTitle(getString(R.string.mine_forum_collect));
            newsView.setType(3);
        }
    }

    @Override
    protected void initGetData() {
        pageViews = new ArrayList<>();
        // 处理MineForum的pageView方法
        initPageViews();
        // The order in pageViews fixes the tab indexes 0 to 3 that getTabKey, currentTab and the
        // listeners rely on.
        pagerAdapter = new MyPagerAdapter(pageViews);
        viewPager.setAdapter(pagerAdapter);

        newsRadio.setTag(true);
        invitationRadio.setTag(false);
        versionRadio.setTag(false);
        onliveRadio.setTag(false);

        // Created here so that widgetListener can hand it to the three list views; the live view
        // gets no listener.
        hideClearListener = new RecentlyHideClearListener(this);
    }

    @Override
    protected void widgetListener() {
        newsView.setHideClearListener(hideClearListener);

        invitationView.setHideClearListener(hideClearListener);
        versionView.setHideClearListener(hideClearListener);

        // Swipes check the matching radio and checked radios move the pager, so either control can
        // drive the tab.
        viewPager.setOnPageChangeListener(new RecentlyPageChangeListener(this));

        newsRadio.setOnCheckedChangeListener(new RecentlyNewsCheckListener(this));
        invitationRadio.setOnCheckedChangeListener(new RecentlyInvitationCheckListener(this));
        versionRadio.setOnCheckedChangeListener(new RecentlyVersionCheckListener(this));
        onliveRadio.setOnCheckedChangeListener(new RecentlyOnliveCheckListener(this));
        titleView.setRightViewListener(new RecentlyClearClickListener(this));
    }

    private void initPageViews() {
        newsView = new MineRecordView(this);
        invitationView = new MineRecentlyView(this);
        versionView = new MineTabListView(this);
        onliveView = new LiveRecordView(this);
        pageViews.add(newsView);
        pageViews.add(invitationView);
        pageViews.add(versionView);
        pageViews.add(onliveView);
    }

    /**
     * Used for the live tab, without a loading message.
     */
    final void clearRecords() {
        ParallelTaskExecutor.execute(new RecentlyClearRequest(this));
    }

    /**
     * Used for tabs 0 to 2, with a loading dialog.
     */
    final void clearRecordsWithLoading() {
        ParallelTaskExecutor.execute(new RecentlyClearTabRequest(this, this, "加载中", true));
    }

    /**
     * Returns the current pager item's display name when bName is true, else the request key: 0
     * gives "aid", 1 "tid", 2 "fid". For example, on page 1 with bName false it returns "tid".
     * Page 3 and any other index fall to default and return the empty initial value.
     */
    public String getTabKey(boolean bName) {
        String type = "";
        switch (viewPager.getCurrentItem()) {
            case 0:
                if (bName) {
                    type = getString(R.string.title_message);
                } else {
                    type = "aid";
                }
                break;
            case 1:
                if (bName) {
                    type = getString(R.string.title_forum);
                } else {
                    type = "tid";
                }
                break;
            case 2:
                if (bName) {
                    type = getString(R.string.title_version);
                } else {
                    type = "fid";
                }
                break;
            default:
                break;
        }
        return type;
    }

    /**
     * 结果码为38时刷新当前页的列表
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.debug("====resultCode=====>>>>" + resultCode);
        // The request code is not checked. The news view always refreshes with type 3 whatever
        // fromType is, and the live tab is not refreshed.
        if (resultCode == 38) {
            if (viewPager.getCurrentItem() == 0) {
                newsView.refreshByType(3);
            } else if (viewPager.getCurrentItem() == 1) {
                invitationView.stopCollectRefresh();
            } else if (viewPager.getCurrentItem() == 2) {
                versionView.refreshMode(fromType);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LeCloudProxy.destory();
    }
}

/*
 * Shows the user's replies in two pager tabs, a record view and a post list. Radio buttons and the
 * pager are kept in step by listener classes. initGetData builds the two page views; init then
 * attaches the adapter, marks the tabs, and sets the record view type.
 */
package com.quavalia.bydfans.mine.activity.forum;

import android.view.View;
import android.widget.RadioButton;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.dicar.adapter.MyPagerAdapter;
import com.quavalia.bydfans.mine.view.MineRecentlyView;
import com.quavalia.bydfans.mine.view.MineRecordView;
import com.quavalia.bydfans.view.TitleView;
import com.quavalia.bydfans.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class MineForumReplyActivity extends BaseActivity implements View.OnClickListener {
    private TitleView tv_forum_reply;
    RadioButton newsRadio;//消息
    RadioButton invitationRadio;//帖子

    NoScrollViewPager viewPager;

    private MineRecordView newsView;
    /**
     * Package-private so the listener classes in this package can reach it.
     */
    MineRecentlyView invitationView;
    private List<View> pageViews;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_mine_forum_reply;
    }

    @Override
    protected void findViews() {
        tv_forum_reply = (TitleView) findViewById(R.id.tv_forum_reply);
        tv_forum_reply.setActivityFinish(this);
        newsRadio = (RadioButton) findViewById(R.id.radio_reply_news);
        invitationRadio = (RadioButton) findViewById(R.id.radio_reply_invitation);
        viewPager = (NoScrollViewPager) findViewById(R.id.viewpager_reply);
    }

    @Override
    protected void initGetData() {
        pageViews = new ArrayList<>();
        // Pages are added in order, so the record view is index 0 and the post list is index 1.
        initPageViews();
    }

    @Override
    protected void widgetListener() {
        newsRadio.setOnCheckedChangeListener(new ReplyFirstTabCheckedListener(this));
        invitationRadio.setOnCheckedChangeListener(new ReplySecondTabCheckedListener(this));

        viewPager.setOnPageChangeListener(new ReplyPageChangeListener(this));
    }

    @Override
    protected void init() {
        // This relies on pageViews having been filled in initGetData, so that hook must run before
        // this one.
        MyPagerAdapter pagerAdapter = new MyPagerAdapter(pageViews);
        viewPager.setAdapter(pagerAdapter);
        // Here the second tab gets the true tag, unlike the recently-viewed screen where the first
        // one does.
        newsRadio.setTag(false);
        invitationRadio.setTag(true);
        // Type 2, distinct from the 1 and 3 that the recently-viewed screen sets on the same view
        // class.
        newsView.setType(2);
    }


    private void initPageViews() {
        newsView = new MineRecordView(this);
        invitationView = new MineRecentlyView(this);
        pageViews.add(newsView);
        pageViews.add(invitationView);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            default:
                break;
        }
    }
}

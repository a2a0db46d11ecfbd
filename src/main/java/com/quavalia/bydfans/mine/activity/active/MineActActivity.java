/*
 * Hosts five ActivityListView pages in a pager under a radio group. The radio group drives page
 * changes through CheckChangeListener, which records the index in selectedTab, and each page
 * selection makes PageChangeListener refresh that page's list. A broadcast with the load-more
 * action asks only the page at selectedTab for more items. Pages are built in findViews, so the
 * listeners and init rely on it having run first.
 */
package com.quavalia.bydfans.mine.activity.active;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.mine.view.ActivityListView;
import com.quavalia.bydfans.view.TitleView;
import com.quavalia.bydfans.widget.NoScrollViewPager;

import java.util.ArrayList;

public class MineActActivity extends BaseActivity {

    ActivityListView allPage;
    ActivityListView underwayPage;
    ActivityListView cancelPage;
    ActivityListView surePage;
    ActivityListView endPage;

    /**
     * Index into pageViews of the page shown. In this code only CheckChangeListener writes it, and
     * onReceive reads it to pick the page that loads more.
     */
    int selectedTab = 0;

    RadioGroup radioGroup;
    NoScrollViewPager viewPager;

    private TitleView titleView;
    private ArrayList<View> pageViews = new ArrayList<View>();

    @Override
    protected int getContentViewId() {
        return R.layout.activity_mine_act;
    }

    @Override
    protected void findViews() {
        titleView = (TitleView) findViewById(R.id.view_title);
        titleView.setActivityFinish(this);

        radioGroup = (RadioGroup) findViewById(R.id.group_mine_act);
        viewPager = (NoScrollViewPager) findViewById(R.id.viewpager_act);

        setupPages();
    }

    private void setupPages() {
        // Each page gets its tab index plus one as its second argument, from 1 for the all page to
        // 5 for the end page.
        allPage = new ActivityListView(this, 1);
        underwayPage = new ActivityListView(this, 2);
        cancelPage = new ActivityListView(this, 3);
        surePage = new ActivityListView(this, 4);
        endPage = new ActivityListView(this, 5);

        // The order must match the tab indices 0 to 4 that both listeners and onReceive use, since
        // they index this list or switch on the position.
        pageViews.add(allPage);
        pageViews.add(underwayPage);
        pageViews.add(cancelPage);
        pageViews.add(surePage);
        pageViews.add(endPage);

        ActPagerAdapter viewpagerAdapter = new ActPagerAdapter(pageViews);
        viewPager.setAdapter(viewpagerAdapter);
    }

    @Override
    protected void initGetData() {
    }

    @Override
    protected void onReceive(Context context, Intent intent) {
        // Only this action loads more, on the page being shown; a null action would throw
        // here. All intents still reach the base receiver.
        if (intent.getAction().equals("com.quavalia.bydfans.mine.activity.active.MineActActivity.reflush.list.more.mine")) {
            ((ActivityListView) pageViews.get(selectedTab)).loadMore();
        }
        super.onReceive(context, intent);
    }

    @Override
    protected void widgetListener() {
        viewPager.setOnPageChangeListener(new PageChangeListener(this));
        radioGroup.setOnCheckedChangeListener(new CheckChangeListener(this));
    }

    @Override
    protected void init() {
        // Only the first page loads at start; the others refresh when their tab is selected. It
        // needs allPage from findViews, or this throws NullPointerException.
        allPage.refresh();
    }

    private class ActPagerAdapter extends PagerAdapter {
        private ArrayList<View> views;

        public ActPagerAdapter(ArrayList<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself as the key, so identity is the match.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View v = views.get(position);
            container.addView(v);
            return v;
        }
    }
}

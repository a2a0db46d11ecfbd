/*
 * Shows a title bar and a pull-to-refresh list backed by RecommendAppAdapter. init uses the list
 * view that findViews looked up, so it has to run after it. initGetData and widgetListener are
 * empty, so this screen starts no request and adds no listeners of its own.
 */
package com.quavalia.bydfans.mine.activity.other;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.mine.adapter.RecommendAppAdapter;
import com.quavalia.bydfans.view.TitleView;
import com.quavalia.bydfans.view.pullview.PullToRefreshListView;

public class MineAppRecommendActivity extends BaseActivity {

    private TitleView titleView;
    private PullToRefreshListView listView;
    private RecommendAppAdapter adapter;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_mine_recommend;
    }

    @Override
    protected void findViews() {
        titleView = (TitleView) findViewById(R.id.tv_recommend);
        titleView.setActivityFinish(this);

        listView = (PullToRefreshListView) findViewById(R.id.listview_app);

    }



    @Override
    protected void initGetData() {

    }

    

    @Override
    protected void init() {
        // The adapter goes on the inner list view, not on the pull-to-refresh wrapper.
        adapter=new RecommendAppAdapter(this);
        listView.getRefreshableView().setAdapter(adapter);
    }

    @Override
    protected void widgetListener() {
    }


}

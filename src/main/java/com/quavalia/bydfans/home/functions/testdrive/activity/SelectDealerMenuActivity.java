/*
 * Lists dealers for the city and car type carried in the launching intent. The intent extras are
 * read into fields, a background task is started with this activity and a loading message, and the
 * list view is bound to an adapter over a dealer list the activity owns. A row-click listener
 * built with this activity handles the user's choice. The fields are package-visible, so the task
 * and listener classes in this package can reach them.
 */
package com.quavalia.bydfans.home.functions.testdrive.activity;

import android.widget.ListView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.BookingService;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.home.bean.DealerBean;
import com.quavalia.bydfans.home.functions.stores.adapter.DealerListAdapter;
import com.quavalia.bydfans.view.TitleView;

import java.util.ArrayList;

/**
 * Screen for picking a dealer during test-drive booking; it reuses the recommend-list layout and
 * its title and list view ids.
 */
public class SelectDealerMenuActivity extends BaseActivity {
    private ListView listView;

    DealerListAdapter adapter;
    ArrayList<DealerBean> dealers;
    BookingService request;
    String cityId;
    String carType;
    private TitleView titleView;

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_mine_recommend;
    }

    @Override
    protected final void initViews() {
        titleView = (TitleView) this.findViewById(R.id.tv_recommend);
        titleView.setActivityFinish(this);//返回
        listView = (ListView) this.findViewById(R.id.listview_app);
    }

    @Override
    protected final void initData() {
        // Both ids come from the launching intent's extras; getExtras() returns null when the
        // intent carries no extras, so the caller must always supply this bundle or these lines
        // throw.
        cityId = getIntent().getExtras().getString(getString(R.string.activity_city_id));
        carType = getIntent().getExtras().getString(getString(R.string.activity_car_type));
        ParallelTaskExecutor.execute(new LoadDealersTask(this, this, "加载中"));
    }

    @Override
    protected final void setupViews() {
        titleView.setTitle(getString(R.string.activity_dealer_title));
        // The adapter holds this same list instance, so entries added to dealers later show up
        // once the adapter is refreshed.
        dealers = new ArrayList<DealerBean>();
        adapter = new DealerListAdapter(this);
        adapter.setData(dealers);
        listView.setAdapter(adapter);
        request = new BookingService();
    }

    @Override
    protected final void setListeners() {
        listView.setOnItemClickListener(new DealerItemClickListener(this));
    }
}

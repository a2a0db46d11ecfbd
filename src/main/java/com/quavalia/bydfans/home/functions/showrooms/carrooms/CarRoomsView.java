/*
 * Shows the dealer stores for one car type, with a pull-down refresh, load-more on scroll, sorting
 * and tap-through to a store's details. The constructor reads the car's extras from the intent.
 * initViews finds the views and attaches a hidden footer, initData attaches the sort, scroll and
 * click listeners, and initListeners creates the adapter. showCarInfo fills the car header and
 * triggers a refresh when no stores are loaded. Paging state, the store list and the footer views
 * are package fields that CarRoomsRequest and the listeners read and change directly, so the
 * adapter has to exist before the first request finishes.
 */
package com.quavalia.bydfans.home.functions.showrooms.carrooms;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.home.functions.showrooms.adapter.FranchisedStoreAdapter;
import com.quavalia.bydfans.home.functions.winwin.bean.StoresBean;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.util.ImageLoaderFactory;
import com.quavalia.bydfans.view.BaseView;
import com.quavalia.bydfans.view.DefaultBgView;
import com.quavalia.bydfans.view.pullview.PullToRefreshBase;
import com.quavalia.bydfans.view.pullview.PullToRefreshListView;

import java.util.ArrayList;

public class CarRoomsView extends BaseView implements PullToRefreshBase.OnRefreshListener {

    public PullToRefreshListView listView;
    public FranchisedStoreAdapter adapter;
    /**
     * Replaced by the response list on a refresh and extended on load-more. The item click
     * listener indexes into it, so it must match the adapter's rows.
     */
    public ArrayList<StoresBean> stores;
    /**
     * If both coordinates are still null when a request runs, CarRoomsRequest sets both to "-1".
     */
    public String longitude;
    public String latitude;
    RadioGroup sortGroup;
    DefaultBgView emptyView;
    private ImageView carImage;
    private TextView subtypeText;
    View footerView;
    TextView footerText;
    ProgressBar footerProgress;
    /**
     * True from loadStores until onSuccess or onFail. The scroll listener checks it, but a
     * pull-down refresh does not.
     */
    boolean loading = false;
    private final int firstPage = 1;
    /**
     * Set when a page holds fewer than 20 stores, cleared by every successful load; while it is
     * set, scrolling triggers no more loads.
     */
    boolean noMore = false;
    final String carType;
    private final String carSubtype;
    private final String carId;
    private final String carImg;

    /**
     * The intent must carry extras, or getExtras() returns null here. carImg must also be present
     * for showCarInfo.
     */
    public CarRoomsView(Context context, Intent intent) {
        super(context);
        this.context = context;
        stores = new ArrayList<StoresBean>();
        carType = intent.getExtras().getString(context.getString(R.string.activity_car_type));
        carSubtype = intent.getExtras().getString(context.getString(R.string.activity_car_subtype));
        carId = intent.getExtras().getString(context.getString(R.string.activity_car_id));
        carImg = intent.getExtras().getString(context.getString(R.string.activity_car_img));
    }

    @Override
    protected int getContentViewId() {
        return R.layout.view_car_rooms_main;
    }

    @Override
    protected void initViews() {
        this.sortGroup = (RadioGroup) this.contentView.findViewById(R.id.group_carrooms_main_sort);
        this.listView = (PullToRefreshListView) this.contentView.findViewById(R.id.listview_franchised_store);
        this.emptyView = (DefaultBgView) this.contentView.findViewById(R.id.view_default);
        this.carImage = (ImageView) this.contentView.findViewById(R.id.img_home_car_type);
        this.subtypeText = (TextView) this.contentView.findViewById(R.id.txt_car_subtype);
        // The footer is inflated without a parent and stays hidden until the first successful load
        // makes it visible.
        this.footerView = View.inflate(this.context, R.layout.pull_to_refresh_footer, null);
        this.footerText = (TextView) this.footerView.findViewById(R.id.pull_to_refresh_footer_text);
        this.footerProgress = (ProgressBar) this.footerView.findViewById(R.id.pull_to_refresh_footer_progress);
        this.footerView.setVisibility(View.GONE);
        this.footerView.setEnabled(false);

        // Added before the adapter is set in initListeners, which older Android ListView versions
        // require for footer views.
        this.listView.getRefreshableView().addFooterView(this.footerView);
        this.listView.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        this.sortGroup.setOnCheckedChangeListener(new CarRoomsSortListener(this));

        this.listView.setOnScrollListener(new CarRoomsScrollListener(this));
        this.listView.getRefreshableView().setOnItemClickListener(new CarRoomsItemClickListener(this));

    }

    @Override
    protected void initListeners() {
        // Adapter
        this.adapter = new FranchisedStoreAdapter(this.context, this.stores,
                R.layout.item_function_carrooms_franchised_store);

        // - Bind list adapter.
        this.listView.getRefreshableView().setAdapter(adapter);
        // Turns off the divider drawn above the footer row.
        this.listView.getRefreshableView().setFooterDividersEnabled(false);
    }

    public void showCarInfo() {
        subtypeText.setText(carSubtype);
        // carImg may hold several image paths separated by ";". Only the first is shown, and a
        // value with no ";" is used whole.
        String[] ss = carImg.split(";");
        ImageLoaderFactory.getInstance().displayImage(carImage, ss[0]);
        // Stores already loaded are kept, so calling this again does not reload the list.
        if (stores == null || stores.size() == 0) {
            listView.refresh();
        }
    }

    final void loadStores(int page, boolean refresh) {
        // The flag is set before the task is queued, so a scroll event that arrives meanwhile does
        // not start a second load.
        loading = true;
        ParallelTaskExecutor.execute(new CarRoomsRequest(this, page, refresh));
    }

    @Override
    public void onPullToDownRefresh() {
        // A pull-down always restarts at page 1 and replaces the list.
        loadStores(this.firstPage, true);
    }

    @Override
    public void onPullToUpRefresh() {

    }
}

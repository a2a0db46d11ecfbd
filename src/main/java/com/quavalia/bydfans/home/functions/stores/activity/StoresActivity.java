/*
 * Lists dealer stores for an area in a pull-to-refresh list with a paging footer, plus a filter
 * panel of switches and menu radios. ACTIVITY_TYPE chooses how it starts: "1" resolves the located
 * city through StoreCityLoadTask to get area ids, while "2" takes car type and city id from the
 * intent and loads at once. Every load goes through loadStores, which sets loading and runs
 * StoresLoadTask. That task writes page, storesList, noMore and the footer back into these
 * package-visible fields. Choosing a city returns through onActivityResult, which empties the list
 * and reloads page 1.
 */
package com.quavalia.bydfans.home.functions.stores.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.BookingService;
import com.quavalia.bydfans.api.CityApi;
import com.quavalia.bydfans.api.DealerApi;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.dicar.view.ConfirmPopup;
import com.quavalia.bydfans.home.bean.CityBean;
import com.quavalia.bydfans.home.functions.stores.adapter.StoreListAdapter;
import com.quavalia.bydfans.home.functions.winwin.bean.StoresBean;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.util.ToastUtils;
import com.quavalia.bydfans.view.DefaultBgView;
import com.quavalia.bydfans.view.TitleView;
import com.quavalia.bydfans.view.pullview.PullToRefreshBase;
import com.quavalia.bydfans.view.pullview.PullToRefreshListView;
import com.quavalia.bydfans.widget.SlipButton;

import java.util.ArrayList;

public class StoresActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener {

    private TitleView titleView;
    private RadioGroup menuGroup;
    private LinearLayout blankLayout;
    private SlipButton collectionSwitch;
    private SlipButton activitySwitch;
    private TextView resetText;
    private TextView doneText;
    private RadioButton buyCarRadio;
    private RadioButton collectionRadio;
    /**
     * Package-visible so the listeners and tasks in this package, which receive this activity, can
     * reach them.
     */
    CheckBox filterCheckBox;
    LinearLayout settingLayout;
    PullToRefreshListView storeListView;
    DefaultBgView defaultBgView;


    DealerApi storesService;
    private BookingService actsService;
    CityApi cityService;
    StoreListAdapter storesAdapter;
    /**
     * On a refresh, StoresLoadTask replaces this list with the response's list. Later pages are
     * appended to it, and it is then handed to the adapter again.
     */
    ArrayList<StoresBean> storesList;

    View footerView;
    TextView footerText;
    ProgressBar footerProgress;

    /**
     * City name sent to the lookup; locateCityAndLoad replaces it with the located city when one
     * is known.
     */
    String city = "北京";
    /**
     * Next page number; StoresLoadTask sets it to 2 after a refresh and increments it after an
     * append.
     */
    int page = 1;
    /**
     * Set by loadStores and cleared by StoresLoadTask on both success and failure.
     */
    boolean loading = false;
    /**
     * Set when a page returns fewer than 20 stores.
     */
    boolean noMore = false;
    ConfirmPopup confirmPopup;
    /**
     * Area filters. When both are null, StoresLoadTask sends "-1" for each.
     */
    String carType, cityId;

    /**
     * Static, so the value set before launch applies to every instance. Values other than "1" or
     * "2" make init start no load.
     */
    public static String ACTIVITY_TYPE = "1";

    @Override
    protected int getContentViewId() {
        return R.layout.function_stores;
    }

    @Override
    protected void findViews() {
        titleView = (TitleView) findViewById(R.id.view_title);
        titleView.setActivityFinish(this);
        titleView.getTxt_right_img();
        titleView.getTxt_right().setText(R.string.function_stores);
        menuGroup = (RadioGroup) findViewById(R.id.group_store_menu);
        buyCarRadio = (RadioButton) findViewById(R.id.radio_buy_car);
        collectionRadio = (RadioButton) findViewById(R.id.radio_collection);
        filterCheckBox = (CheckBox) findViewById(R.id.checkbox_filter);
        storeListView = (PullToRefreshListView) findViewById(R.id.listview_stores);
        settingLayout = (LinearLayout) findViewById(R.id.ll_store_setting);
        blankLayout = (LinearLayout) findViewById(R.id.ll_blank);
        collectionSwitch = (SlipButton) findViewById(R.id.splitbutton_collection);
        activitySwitch = (SlipButton) findViewById(R.id.splitbutton_activity);
        resetText = (TextView) findViewById(R.id.txt_reset);
        doneText = (TextView) findViewById(R.id.txt_done);
        defaultBgView = (DefaultBgView) findViewById(R.id.view_default);
        defaultBgView.setContent(R.drawable.test_drive_null, getString(R.string.function_stores_null));
    }

    @Override
    protected void init() {
        // The footer is added before setAdapter, which older ListView versions require.
        footerView = View.inflate(this, R.layout.pull_to_refresh_footer, null);
        footerText = (TextView) footerView.findViewById(R.id.pull_to_refresh_footer_text);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.pull_to_refresh_footer_progress);
        footerView.setVisibility(View.GONE);
        footerView.setEnabled(false);
        footerView.setOnClickListener(this);
        storeListView.getRefreshableView().addFooterView(footerView);
        storeListView.setOnRefreshListener(this);
        // storesAdapter is created in initGetData, so that step must run before init.
        storeListView.getRefreshableView().setAdapter(storesAdapter);
        if (ACTIVITY_TYPE.equals("1")) {
            // Type 1 starts the city lookup first. The title then shows the located city, or the
            // default name when location is empty.
            locateCityAndLoad();
            if (TextUtils.isEmpty(TApplication.userInfo.getLocationCity()))
                titleView.getTxt_right().setText("北京");
            else
                titleView.getTxt_right().setText(TApplication.userInfo.getLocationCity());
        }
        else if (ACTIVITY_TYPE.equals("2")) {
            actsService = new BookingService();
            // With type 2, the extras must hold both keys, because the title's city picker is
            // hidden and these are the only filters.
            carType = getIntent().getExtras().getString(getString(R.string.activity_car_type));
            cityId = getIntent().getExtras().getString(getString(R.string.activity_city_id));
            // 不显示右边的选择省市按钮
            titleView.getLl_title_right().setVisibility(View.GONE);
            loadStores(1, true);
        }
    }

    @Override
    protected void initGetData() {
        storesService = new DealerApi();
        cityService = new CityApi();
        storesAdapter = new StoreListAdapter(this);
        storesList = new ArrayList<StoresBean>();
        storesAdapter.setStores(storesList);
        confirmPopup = new ConfirmPopup(this, "该服务店暂无坐标");
    }

    @Override
    protected void widgetListener() {
        resetText.setOnClickListener(this);
        doneText.setOnClickListener(this);
        blankLayout.setOnClickListener(this);
        buyCarRadio.setOnClickListener(this);
        collectionRadio.setOnClickListener(this);
        setupListeners();

        titleView.getLl_title_right().setOnClickListener(new StoreCitySelectClickListener(this));
    }

    /**
     * The first argument becomes the page number sent to the server, so loadStores(1, true)
     * fetches page 1 and replaces the list. loading is set before the task is queued.
     */
    final void loadStores(int mode, boolean isRefresh) {
        loading = true;
        ParallelTaskExecutor.execute(new StoresLoadTask(this, mode, isRefresh));
    }

    /**
     * 定位城市并且开始查询4S维修店
     */
    public void locateCityAndLoad() {
        // When location is missing, only a toast is shown; the existing city is kept and the
        // lookup still runs.
        if (TextUtils.isEmpty(TApplication.userInfo.getLocationCity()))
            ToastUtils.showToast(this, getString(R.string.hint_location_fail));
        else
            city = TApplication.userInfo.getLocationCity();

        // The task shows a dialog with the loading_mention text while it runs.
        ParallelTaskExecutor.execute(new StoreCityLoadTask(this, this, getString(R.string.loading_mention), true));
    }

    @Override
    public void onPullToDownRefresh() {
        loadStores(1, true);
    }

    @Override
    public void onPullToUpRefresh() {

    }

    private void setupListeners() {
        collectionSwitch.setOnSlipChangeListener(new StoresSlipListener(this));
        activitySwitch.setOnSlipChangeListener(new StoresActivitySlipListener(this));
        filterCheckBox.setOnCheckedChangeListener(new StoresActivityCheckListener(this));
        menuGroup.setOnCheckedChangeListener(new StoresActivityRadioListener(this));
        storeListView.getRefreshableView().setOnItemClickListener(new StoresActivityItemListener(this));
        storeListView.setOnScrollListener(new StoresActivityScrollListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 3 is the request code used by StoreCitySelectClickListener, and 32 is the result code
        // the picker returns.
        if (requestCode == 3 && resultCode == 32) {
            // The old stores are dropped at once; the refresh then swaps in the new area's first
            // page.
            storesList.clear();
            // A result of 32 must carry a CityBean extra, which supplies both filters and the
            // title text.
            CityBean bean = (CityBean) data.getExtras().get(getString(R.string.activity_function_select_city));
            carType = bean.getProvinceId();
            cityId = bean.getCityId();
            titleView.getTxt_right().setText(bean.getName());
            loadStores(1, true);
        }
    }

    @Override
    public void onClick(View v) {
        // Tapping either menu radio, the blank area or done unchecks the filter box.
        switch (v.getId()) {
            case R.id.radio_buy_car:
            case R.id.radio_collection:
            case R.id.ll_blank:
                filterCheckBox.setChecked(false);
                break;
            case R.id.txt_done:
                filterCheckBox.setChecked(false);
                break;
            default:
                break;
        }
    }
}

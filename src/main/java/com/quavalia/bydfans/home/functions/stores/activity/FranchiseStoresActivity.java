/*
 * Lists franchise stores in a pull-to-refresh list, with a city picker in the title bar and a
 * popup filter for "only collected" and "only activity", whose flags persist in the "config"
 * preferences. The static entryType and serviceMode pick the startup path: entry "1" refreshes at
 * once in service mode 1 and otherwise resolves the current city first, while entry "2" reads car
 * type and city id from extras and loads directly. Loading runs on ParallelTaskExecutor through
 * callback objects that receive this activity. A city pick, the filter's Done button and a
 * collect-update broadcast all empty or reload the list through storesListView.refresh().
 */
package com.quavalia.bydfans.home.functions.stores.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.CityApi;
import com.quavalia.bydfans.api.DealerApi;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.dicar.view.ConfirmPopup;
import com.quavalia.bydfans.home.bean.CityBean;
import com.quavalia.bydfans.home.functions.stores.adapter.StoresAdapter;
import com.quavalia.bydfans.home.functions.winwin.bean.StoresBean;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.util.DialogUtils;
import com.quavalia.bydfans.util.LocationHelper;
import com.quavalia.bydfans.util.SharedPrefs;
import com.quavalia.bydfans.util.ToastUtils;
import com.quavalia.bydfans.view.DefaultBgView;
import com.quavalia.bydfans.view.TitleView;
import com.quavalia.bydfans.view.pullview.PullToRefreshBase;
import com.quavalia.bydfans.view.pullview.PullToRefreshListView;
import com.quavalia.bydfans.widget.SlipButton;

import java.util.ArrayList;

public class FranchiseStoresActivity extends BaseActivity implements View.OnClickListener,
        PullToRefreshBase.OnRefreshListener{

    /**
     * Only "1" and "2" are handled in init; any other value loads nothing at start.
     */
    public static String entryType = "1";
    /**
     * Mode 1 hides the filter and city picker and skips city resolution.
     */
    public static int serviceMode = 0;
    TitleView titleView;
    DefaultBgView defaultBgView;
    PullToRefreshListView storesListView;
    private ConfirmPopup confirmPopup;
    private View headSelectView;
    private RadioGroup storeMenuGroup;
    private RadioButton buyCarRadio;
    private RadioButton repairCarRadio;
    CheckBox filterCheckBox;
    DealerApi dealerApi;
    ArrayList<StoresBean> stores;
    StoresAdapter storesAdapter;
    CityApi cityApi;
    View footerView;
    TextView footerText;
    ProgressBar footerProgress;
    /**
     * Shown when neither the app, the prefs nor location supply a city.
     */
    String currentCity = "北京";
    int page = 1;
    boolean isLoading = false;
    boolean hasLoaded = false;
    /**
     * Set by loadStorePage to the index of the latest request.
     */
    int startPage = 0;
    private PopupWindow filterPopup;
    private SlipButton collectSlip;
    private SlipButton activitySlip;
    private TextView resetText;
    private TextView doneText;
    private final int defaultCode = 0;
    /**
     * Reset to the buy-car radio on each init.
     */
    private int checkedRadioId = 0;
    /**
     * Filter flags are 0 or 1; initGetData loads them and the Done button writes them back.
     */
    int onlySeeCollect = 0;
    int onlySeeActivity = 0;
    int carType;
    String areaId;
    boolean noMore;
    String cityId;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_function_stores;
    }

    @Override
    protected void findViews() {
        titleView = (TitleView) this.findViewById(R.id.view_title);
        titleView.setActivityFinish(this);
        titleView.getTxt_right_img();
        headSelectView = this.findViewById(R.id.view_head_select);
        storeMenuGroup = (RadioGroup) this.findViewById(R.id.group_store_menu);
        buyCarRadio = (RadioButton) this.findViewById(R.id.radio_buy_car);
        repairCarRadio = (RadioButton) this.findViewById(R.id.radio_repair_car);
        filterCheckBox = (CheckBox) this.findViewById(R.id.checkbox_filter);
        // Without the popup, collectSlip, activitySlip and filterPopup stay null, and
        // dismissFilterPopup checks filterPopup for that.
        if (serviceMode == 1) {
            filterCheckBox.setVisibility(View.GONE);
        } else {
            initFilterPopup();
        }
        storesListView = (PullToRefreshListView) this.findViewById(R.id.listview_stores);
        defaultBgView = (DefaultBgView) findViewById(R.id.view_default);
    }

    @Override
    protected void init() {
        // The footer starts hidden and disabled; its clicks go to onClick.
        footerView = View.inflate(this, R.layout.pull_to_refresh_footer, null);
        footerView.findViewById(R.id.view_foot_content).setBackgroundColor(this.getResources().getColor(R.color.bg_f7));
        footerText = (TextView) footerView.findViewById(R.id.pull_to_refresh_footer_text);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.pull_to_refresh_footer_progress);
        footerView.setVisibility(View.GONE);
        footerView.setEnabled(false);
        footerView.setOnClickListener(this);
        // The footer is added before setAdapter, which older ListView versions require.
        storesListView.getRefreshableView().addFooterView(footerView);
        storesListView.setOnRefreshListener(this);
        // storesAdapter is created in initGetData, so that must run before this line for the list
        // to get an adapter.
        storesListView.getRefreshableView().setAdapter(storesAdapter);
        checkedRadioId = R.id.radio_buy_car;
        if (entryType.equals("1")) {
            if (serviceMode == 1) {
                storesListView.refresh();
                titleView.getLl_title_right().setVisibility(View.GONE);
            } else {
                resolveCurrentCity();
            }
        } else {
            if(entryType.equals("2")){
                carType = getIntent().getExtras().getInt(this.getString(R.string.activity_car_type));
                cityId = getIntent().getExtras().getString(this.getString(R.string.activity_city_id));
                titleView.getLl_title_right().setVisibility(View.GONE);
                // Loads from index 0 with step 1 and a loading dialog, without resolving a city.
                loadStorePage(0, 1, true);
            }

        }
    }

    @Override
    protected void initGetData() {
        dealerApi = new DealerApi();
        cityApi = new CityApi();
        storesAdapter = new StoresAdapter(this);
        stores = new ArrayList<>();
        storesAdapter.setStores(stores);
        confirmPopup = new ConfirmPopup(this, "该服务店暂无坐标");
        onlySeeCollect = SharedPrefs.getIntPref(this, "config", 0, "only_see_collect", 0);
        onlySeeActivity = SharedPrefs.getIntPref(this, "config", 0, "only_see_activity", 0);
    }

    @Override
    protected void widgetListener() {
        bindFilterListeners();
        titleView.getLl_title_right().setOnClickListener(new FranchiseStoresCitySelectListener(this));
    }

    final void loadStorePage(final int index, final int step, final boolean showDialog) {
        // startPage and isLoading are set before the task is queued, so they already hold when the
        // callback runs.
        startPage = index;
        isLoading = true;
        defaultBgView.setVisibility(View.GONE);
        // step is passed to the callback twice.
        ParallelTaskExecutor.execute(new FranchiseStoresLoadCallback(this, index, step, step,showDialog));
    }

    @Override
    protected void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // Another screen's collect change makes this list reload.
        if (intent.getAction().equals("com.quavalia.bydfans.dicar.activity.store.collect.update")) {
            storesListView.refresh();
        }
    }

    /**
     * Picks the city in order: TApplication.cityName, then the saved pref city, then the located
     * city; with none of them it keeps "北京" and shows a toast when GPS is on.
     */
    public void resolveCurrentCity(){
        if(TApplication.cityName != null){
            currentCity = TApplication.cityName;
        }else if(!TextUtils.isEmpty(SharedPrefs.getStringPref(this, "setting_city", 0, "city", ""))){
            if(TextUtils.isEmpty(TApplication.userInfo.getLocationCity())){
                LocationHelper helper = new LocationHelper(this);
                if(helper.isGpsEnabled()) {
                    currentCity = SharedPrefs.getStringPref(this, "setting_city", 0, "city", "");
                    ToastUtils.showToast(this, getString(R.string.hint_location_fail));
                }
            }else{
                // The dialog is offered when a saved city exists and a located city is known.
                DialogUtils.showMessageDialog(this, "", "定位成功，是否切换到定位城市", new FranchiseStoresCityPickListener(this));
                currentCity = TApplication.userInfo.getLocationCity();
            }
            // Within this branch the saved city always wins. With a saved "上海" and a located "广州",
            // the dialog appears and currentCity briefly holds 广州 but ends as 上海.
            currentCity = SharedPrefs.getStringPref(this, "setting_city", 0, "city", "");
        }else if(TextUtils.isEmpty(TApplication.userInfo.getLocationCity())){
            LocationHelper helper = new LocationHelper(this);
            // The toast appears only when GPS is on, suggesting location failed.
            if(helper.isGpsEnabled()) {
                ToastUtils.showToast(this, getString(R.string.hint_location_fail));
            }
        }else{
            currentCity = TApplication.userInfo.getLocationCity();
        }
        titleView.getTxt_right().setText(currentCity);
        loadStoreData();
    }

    public void loadStoreData() {
        // Runs the city load with a "加载中" loading dialog.
        ParallelTaskExecutor.execute(new FranchiseStoresCityLoadCallback(this, this, "加载中", true));
    }

    private void bindFilterListeners() {
        // Set even in service mode 1, where the checkbox is hidden.
        this.filterCheckBox.setOnCheckedChangeListener(new FranchiseStoresCheckListener(this));
        this.storeMenuGroup.setOnCheckedChangeListener(new FranchiseStoresRadioListener(this));
        this.storesListView.getRefreshableView().setOnItemClickListener(new FranchiseStoresItemListener(this));
        this.storesListView.setOnScrollListener(new FranchiseStoresScrollListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 3 with result 32 is a city pick. The city is written to both
        // TApplication.cityName and the prefs, so resolveCurrentCity prefers it next time.
        if(requestCode == 3 && resultCode == 32){
            // Stores are cleared and the adapter notified first, so old results vanish before the
            // refresh.
            stores.clear();
            // data must be non-null with the selected city extra; its id becomes cityId for later
            // loads.
            CityBean bean = (CityBean) data.getExtras().get(this.getString(R.string.activity_function_select_city));
            cityId = bean.getId();
            titleView.getTxt_right().setText(bean.getName());
            TApplication.cityName = bean.getName();
            SharedPrefs.putStringPref(this, "setting_city", 0, "city", bean.getName());
            storesAdapter.notifyDataSetChanged();
            footerView.setVisibility(View.GONE);
            storesListView.refresh();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // Reset only flips the switches; nothing is saved until Done.
            case R.id.txt_reset:
                collectSlip.setCheck(false);
                activitySlip.setCheck(false);
                break;
            case R.id.txt_done:
                dismissFilterPopup();
                // Switch states become 0/1 flags, are saved to "config", and the list reloads with
                // them.
                onlySeeCollect = collectSlip.isChecked()?1:0;
                onlySeeActivity = activitySlip.isChecked()?1:0;
                SharedPrefs.putIntPref(FranchiseStoresActivity.this, "config", 0, "only_see_collect", onlySeeCollect);
                SharedPrefs.putIntPref(FranchiseStoresActivity.this, "config", 0, "only_see_activity", onlySeeActivity);
                storesListView.refresh();
                break;
        }
    }

    @Override
    public void onPullToDownRefresh() {
        // Pull-down reloads with carType as the index, a step of 1 and a dialog.
        this.loadStorePage(carType, 1, true);
    }

    @Override
    public void onPullToUpRefresh() {
    }

    private void initFilterPopup(){
        View contentView = LayoutInflater.from(this).inflate(R.layout.popwindow_options, null);
        // When currentActivityType is 2, the "only activity" row and its divider are hidden.
        if(TApplication.currentActivityType == 2){
            contentView.findViewById(R.id.view_only_act).setVisibility(View.GONE);
            contentView.findViewById(R.id.view_line_act).setVisibility(View.GONE);
        }
        collectSlip = (SlipButton) contentView.findViewById(R.id.splitbutton_collection);
        activitySlip = (SlipButton) contentView.findViewById(R.id.splitbutton_activity);
        resetText = (TextView) contentView.findViewById(R.id.txt_reset);
        doneText = (TextView) contentView.findViewById(R.id.txt_done);
        contentView.findViewById(R.id.view_bank).setOnTouchListener(new FranchiseStoresTouchListener(this));

        resetText.setOnClickListener(this);
        doneText.setOnClickListener(this);
        collectSlip.setOnSlipChangeListener(new FranchiseStoresSlipListener(this));
        activitySlip.setOnSlipChangeListener(new FranchiseStoresSwitchListener(this));

        // A full-screen popup. Focusable, outside-touchable and with a background drawable, it can
        // be dismissed by back or an outside touch on older Android.
        filterPopup = new PopupWindow(contentView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        filterPopup.setFocusable(true);
        filterPopup.setOutsideTouchable(true);
        filterPopup.setBackgroundDrawable(new BitmapDrawable());
        filterPopup.setOnDismissListener(new FranchiseStoresDismissListener(this));
    }

    final void showFilterPopup() {
        // Switches are re-synced from the saved flags on each show, so changes not confirmed with
        // Done are dropped.
        collectSlip.setCheck(onlySeeCollect == 1?true:false);
        activitySlip.setCheck(onlySeeActivity == 1?true:false);
        // Drops down under headSelectView with no offset.
        filterPopup.showAsDropDown(headSelectView, 0, 0);
        filterPopup.update();
    }

    final void dismissFilterPopup() {
        // Safe to call when the popup was never built or is already closed.
        if (filterPopup != null && filterPopup.isShowing()) {
            filterPopup.dismiss();
        }
    }
}

/*
 * Runs the repair-booking screen. It shows the user's bound cars as a row of radio buttons and a
 * form for distance, fault text, area, dealer store, staff, appointment slot and contact details,
 * then submits it through one of two background requests chosen by the service type. Each button's
 * id is its car's index. That index picks both the car in carList and its saved form in
 * orderParams, so switching cars saves the form under the old index and restores it from the new
 * one. Pickers for area, store, staff and car data run as separate activities; onActivityResult
 * matches each reply by its request code and result code, and reloads the car list where a car
 * changed.
 */
package com.quavalia.bydfans.home.functions.repair.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.commentbase.model.VehicleBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.home.bean.CityBean;
import com.quavalia.bydfans.home.functions.repair.bean.RepairParams;
import com.quavalia.bydfans.home.functions.stores.activity.FranchiseStoreMapActivity;
import com.quavalia.bydfans.home.functions.stores.bean.StoreBean;
import com.quavalia.bydfans.home.functions.stores.phone.StoreInfoPopup;
import com.quavalia.bydfans.home.functions.violation.activity.AddCarActivity;
import com.quavalia.bydfans.home.functions.violation.activity.EditCarSldingMenuActivity;
import com.quavalia.bydfans.home.functions.violation.activity.SelectCityMenuActivity;
import com.quavalia.bydfans.home.functions.winwin.bean.CarInfoBean;
import com.quavalia.bydfans.home.functions.winwin.bean.StoresBean;
import com.quavalia.bydfans.home.view.RepairDistancePopup;
import com.quavalia.bydfans.home.view.ServicePopup;
import com.quavalia.bydfans.mine.activity.certification.MineCTCarActivity;
import com.quavalia.bydfans.mine.view.PromptPopup;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.util.InputWatchers;
import com.quavalia.bydfans.util.LocationHelper;
import com.quavalia.bydfans.util.StringUtils;
import com.quavalia.bydfans.util.StringValidator;
import com.quavalia.bydfans.util.TimeUtils;
import com.quavalia.bydfans.util.ToastUtils;
import com.quavalia.bydfans.util.ViewUtils;
import com.quavalia.bydfans.view.DateTimePickerPopup;
import com.quavalia.bydfans.view.TitleView;
import com.quavalia.bydfans.widget.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

public class CarRepairActivity extends BaseActivity implements View.OnClickListener {
    TitleView titleView;//标题
    private Button btn_submit;//提交
    RadioGroup carRadioGroup;// 车牌
    private ImageView addCarImage;//添加车牌图片
    private LinearLayout typeLayout;
    TextView typeText;
    private RelativeLayout driverDistanceLayout;
    TextView driverDistanceText;//最近开车行驶距离
    EditText faultDescEdit;//故障描述
    private TextView faultDescLengthText;//故障描述字数
    EditText remarkEdit;//备注信息
    private TextView remarkLengthText;//备注字数
    private RelativeLayout agencyLayout;//经销商
    private TextView agencyNameText;//经销商名称
    private LinearLayout phoneAndMapLayout;//经销商电话和地图
    private LinearLayout agencyPhoneLayout;//经销商电话
    private LinearLayout agencyMapLayout;//经销商地图
    private RelativeLayout appointTimeLayout;//预约时间
    TextView appointTimeText;//预约时间
    EditText contactNameEdit;//联系人姓名
    EditText contactPhoneEdit;//联系人电话
    private String ownerName;																// 车主姓名
    private RelativeLayout locationLayout;
    private TextView provinceText;
    private TextView cityText;
    private TextView areaText;
    private TextView provinceHintText;
    private TextView cityHintText;
    /**
     * Filled by the background tasks and rebuilt into radio buttons by rebuildCarRadios; index i
     * here matches radio id i and orderParams index i.
     */
    final List<CarInfoBean> carList = new ArrayList<CarInfoBean>();					// 车辆列表
    private final ArrayList<String> cllpNo = new ArrayList<String>();
    StoresBean agency;// 经销商
    /**
     * Index of the selected car and of its entry in orderParams. It is -1 when the group has
     * nothing checked, and saveOrder and restoreOrder then do nothing.
     */
    int currRadioSelect = 0;														// 车辆选中的Index
    String appointTime;										// 预约时间
    CarInfoBean currentCar; // 当前选中的车辆
    /**
     * Index into distanceItems for the chosen distance, or -1 when none is chosen; validateForm
     * rejects -1.
     */
    int currDistanceItemSelect = -1;												// 行驶距离数目选中项
    String userPhone;																// 用户联系电话
    /**
     * One saved form per car index. Every index a radio can carry needs an entry here, or the get
     * calls in saveOrder and restoreOrder throw IndexOutOfBoundsException.
     */
    ArrayList<RepairParams> orderParams = new ArrayList<RepairParams>();			// 存储故障描述参数
    CityBean cityBean; // 选中的城市实体
    DateTimePickerPopup timePopupWindow;
    private RepairDistancePopup distancePopupWindow;
    ServicePopup typePopupWindow;
    private StoreInfoPopup storeInfoPopupWindow;

    private RelativeLayout noCarNumLayout;			//显示无车牌号布局
    private Button completeCarNumButton;			//完善信息按钮
    private ScrollView carInfoScrollView;			// 车牌相关信息布局
    private StoreInfoPopup phoneDialogPopupWindow;	// 无车时拨打电话弹窗
    private Button phoneNoOwnButton;				// 拨打电话按钮 无车
    private TextView noCarNumTipText;
    String provinceName;			// 省份
    private View noCarOwnLayout;
    private View noCarLayout;
    private TextView repairerNameText;// 维修师名称
    private TextView counselorNameText;// 报价顾问
    private RelativeLayout repairerLayout;// 维修师
    private View counselorLayout;// 报价顾问
    private View phoneMapLine;
    /**
     * Read from R.array.driver_distance_number in init. distanceItems holds the labels that
     * restoreOrder shows by index.
     */
    String[] distanceNumbers;// 驶行距离数目
    String[] distanceItems;// 驶行距离选项
    StoreBean repairer_select; // 选择的修理师
    StoreBean counselor_select; // 报价顾问
    View retryView;
    private Button addCarButton;		//无车
    /**
     * Read by index with currRadioSelect when the car's VIN must be completed, so it has to line
     * up with carList.
     */
    ArrayList<VehicleBean> myCarList;
    /**
     * Set back to true whenever rebuildCarRadios shows the certification prompt for a user who is
     * not a car owner.
     */
    boolean ctOwnerFlag = true;
    /**
     * Created in init only when the user is not a certified owner, and used in onActivityResult
     * and rebuildCarRadios.
     */
    PromptPopup pupupWindowDialog;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_function_repair;
    }

    @Override
    protected void findViews() {
        // Looks up every view once and sets the starting visibility: the counselor, repairer and
        // missing-plate panels start hidden.
        titleView = (TitleView) findViewById(R.id.tv_title_repair);
        carRadioGroup = (RadioGroup) findViewById(R.id.group_function_violation);
        addCarImage = (ImageView) findViewById(R.id.img_add_car);
        typeLayout = (LinearLayout) findViewById(R.id.lin_type);
        typeText = (TextView) findViewById(R.id.txt_type);
        retryView = findViewById(R.id.txt_retry);
        driverDistanceLayout = (RelativeLayout) findViewById(R.id.rl_driver_distance);
        driverDistanceText = (TextView) findViewById(R.id.txt_driver_distance_num);
        faultDescEdit = (EditText) findViewById(R.id.edittext_repair_discription);
        faultDescLengthText = (TextView) findViewById(R.id.txt_length);
        remarkEdit = (EditText) findViewById(R.id.edittext_repair_remarks);
        remarkLengthText = (TextView) findViewById(R.id.txt_length_remark);
        agencyLayout = (RelativeLayout) findViewById(R.id.rl_choice_agency);
        agencyNameText = (TextView) findViewById(R.id.txt_agency_name);
        phoneAndMapLayout = (LinearLayout) findViewById(R.id.ll_phone_and_map);
        phoneMapLine = findViewById(R.id.line_phone_map);
        agencyPhoneLayout = (LinearLayout) findViewById(R.id.ll_agency_phone);
        agencyMapLayout = (LinearLayout) findViewById(R.id.ll_agency_location_map);
        appointTimeLayout = (RelativeLayout) findViewById(R.id.rl_choice_repair_time);
        appointTimeText = (TextView) findViewById(R.id.txt_appointment_time_enter);
        contactNameEdit = (EditText) findViewById(R.id.et_test_name_enter);
        contactPhoneEdit = (EditText) findViewById(R.id.et_phone_number_enter);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        // A tap on the root layout goes to onClick, where it hides the soft keyboard.
        findViewById(R.id.ll_repair_rootview).setOnClickListener(this);
        counselorLayout = findViewById(R.id.rl_choice_counselor);
        counselorLayout.setVisibility(View.GONE);
        counselorNameText = (TextView) findViewById(R.id.txt_counselor_name);
        repairerLayout = (RelativeLayout) findViewById(R.id.rl_choice_repairer);
        repairerLayout.setVisibility(View.GONE);
        repairerNameText = (TextView) findViewById(R.id.txt_repairer_name);
        locationLayout = (RelativeLayout) findViewById(R.id.rl_choice_location);
        provinceText = (TextView) findViewById(R.id.txt_provinces);
        cityText = (TextView) findViewById(R.id.txt_city);
        areaText = (TextView) findViewById(R.id.txt_area);
        provinceHintText = (TextView) findViewById(R.id.txt_provinces_hint);
        cityHintText = (TextView) findViewById(R.id.txt_city_hint);
        noCarOwnLayout = findViewById(R.id.rl_no_car_own);
        phoneNoOwnButton = (Button) findViewById(R.id.btn_phone_no_own);
        noCarLayout = findViewById(R.id.rl_no_car);
        addCarButton = (Button) findViewById(R.id.btn_add_car);
        titleView.setActivityFinish(this);
        carInfoScrollView = (ScrollView) findViewById(R.id.scrollview);
        noCarNumLayout = (RelativeLayout) findViewById(R.id.rl_none_carnum);
        completeCarNumButton = (Button) findViewById(R.id.btn_complete_carnum);
        noCarNumTipText = (TextView) findViewById(R.id.txt_none_carnum_tip);
        noCarNumLayout.setVisibility(View.GONE);
    }

    @Override
    protected void init() {
        // Loads the distance tables, fills the contact fields from the signed-in user, and builds
        // the owner certification prompt for users who are not owners.
        distanceNumbers = getResources().getStringArray(R.array.driver_distance_number);
        distanceItems = getResources().getStringArray(R.array.driver_distance_items);
        // 获取用户车主信息
        if (!TApplication.userInfo.getRealName().equals("未设置")) {
            ownerName = TApplication.userInfo.getRealName();
            contactNameEdit.setText(ownerName);
        }
        // 获取用户联系电话
        userPhone = TApplication.userInfo.getPhoneNum();
        contactPhoneEdit.setText(userPhone);
        // Only an owner flag of exactly "1" counts as certified. Any other value, null included,
        // gets the prompt.
        if (!"1".equals(TApplication.userInfo.getIsCarOwner())) {
            pupupWindowDialog = new PromptPopup(
                    this, R.drawable.mine_owner_certification_1,
                    "车主认证", "您还不是认证车主，请先进行车主认证!", "马上认证",
                    new RepairOwnerCertClickListener(this));
            // The OK button is relabelled "暂不认证" and given a cancel listener, so it works as the
            // decline choice. The dialog's own action is the RepairOwnerCertClickListener passed
            // to the constructor.
            pupupWindowDialog.getOkButton().setOnClickListener(new CancelClickListener(this));
            pupupWindowDialog.setOnDismissListener(new PopupDismissListener(this));
            pupupWindowDialog.getOkButton().setText("暂不认证");
        }

    }

    @Override
    protected void initGetData() {
        // Sets up the phone popups. When a store came with the intent it seeds the area from that
        // store and loads the cars; otherwise it settles the location text and starts the
        // location-based load.
        storeInfoPopupWindow = new StoreInfoPopup(this);
        phoneDialogPopupWindow = new StoreInfoPopup(this);
        // The no-car popup dials whatever number is printed on phoneNoOwnButton.
        phoneDialogPopupWindow.setPhones(phoneNoOwnButton.getText().toString());
        Intent intent = getIntent();
        if (intent != null) {
            // 获取传入的经销商
            agency = intent.getParcelableExtra(getString(R.string.function_stores_data));
            if (agency != null) {
                agencyNameText.setText(agency.getStoreName());
                setAgencyVisible(true);
                storeInfoPopupWindow.setPhones(agency);
                // The area comes from the store's own province, city, area name and area code, so
                // the picker starts consistent with the store.
                cityBean = new CityBean();
                cityBean.setCityName(agency.getCityName());
                cityBean.setProvinceName(agency.getProvinceName());
                cityBean.setAreaName(agency.getAreaName());
                cityBean.setAreaCode(agency.getAreaCode());
                refreshCityText();
                loadCarList();
            } else {
                // 获取用户当前位置
                titleView.getTxt_right_img().setBackgroundResource(R.drawable.function_textdriver_location_title);
                // An empty or missing location city falls back to "北京". The toast tells apart a
                // GPS that is on but gave no fix from a GPS that is off.
                if (TextUtils.isEmpty(TApplication.userInfo.getLocationCity())) {
                    provinceName = "北京";

                    LocationHelper helper = new LocationHelper(this);
                    if (helper.isGpsEnabled()) {
                        // 未获取到用户位置
                        ToastUtils.showToast(this, getString(R.string.get_location_fail));
                    } else {
                        // 未打开GPS
                        ToastUtils.showToast(this, getString(R.string.hint_location_fail));
                    }

                    titleView.getTxt_right().setText(getResources().getString(R.string.function_test_location));
                } else {
                    // 更新用户当前位置文本显示
                    titleView.getTxt_right().setText(TApplication.userInfo.getLocationCity());
                    provinceName = TApplication.userInfo.getLocationCity();
                }
                loadLocationAndSearch();

            }

        }
    }

    @Override
    protected void widgetListener() {
        // Wires every clickable row to onClick and builds the three pickers that those rows open.
        addCarImage.setOnClickListener(this);
        driverDistanceLayout.setOnClickListener(this);
        agencyLayout.setOnClickListener(this);
        agencyPhoneLayout.setOnClickListener(this);
        agencyMapLayout.setOnClickListener(this);// 经销商导航
        appointTimeLayout.setOnClickListener(this);
        setupCarRadioListener();
        btn_submit.setOnClickListener(this);
        locationLayout.setOnClickListener(this);// 维修区域
        repairerLayout.setOnClickListener(this);// 维修师
        counselorLayout.setOnClickListener(this);// 报价顾问
        completeCarNumButton.setOnClickListener(this);
        addCarButton.setOnClickListener(this);
        phoneNoOwnButton.setOnClickListener(this);
        typeLayout.setOnClickListener(this);// 服务类型
        retryView.setOnClickListener(new ResetClickListener(this));
        titleView.getTxt_right().setOnClickListener(new RepairLocationClickListener(this));

        timePopupWindow = new DateTimePickerPopup(this, 4, true);
        timePopupWindow.setOnDateSelectedListener(new AddressSelectListener(this));

        distancePopupWindow = new RepairDistancePopup(this);			// 开车距离
        distancePopupWindow.setOnDistanceSelectedListener(new OptionSelectListener(this));

        typePopupWindow = new ServicePopup(this);						// 服务类型
        typePopupWindow.setOnServiceSelectedListener(new RepairTypeSelectListener(this));

        // Limits the fault text to 500 characters and the remark to 100, each with its own live
        // counter view.
        InputWatchers.addLengthLimit(faultDescEdit, 500, "", faultDescLengthText);
        InputWatchers.addLengthLimit(remarkEdit, 100, "", remarkLengthText);

        // The phone field only gets the touch listener when the account already has a phone
        // number.
        if (!TextUtils.isEmpty(TApplication.userInfo.getPhoneNum())){
            contactPhoneEdit.setOnTouchListener(new CarRepairTouchListener(this));
        }
    }

    /**
     * 更新车牌号提示布局
     */
    final void updateCarNumTip() {
        // Chooses between the form and the "complete your car" panel. The color field holds the
        // plate and a valid VIN is exactly 17 characters. Example: plate "未设置车牌号" with a
        // 17-character VIN shows "点击完善车牌号". That label has no "车架号", so onClick sends the user to
        // MineCTCarActivity with request 5.
        if (TextUtils.isEmpty(currentCar.getColor()) || "未设置车牌号".equals(currentCar.getColor())) {
            carInfoScrollView.setVisibility(View.GONE);
            noCarNumLayout.setVisibility(View.VISIBLE);
            if (currentCar.getVin().length() != 17) {
                completeCarNumButton.setText("点击完善车牌号和车架号");
                noCarNumTipText.setText("您的认证车辆还没有完善车牌号码和车架号");
            } else {
                completeCarNumButton.setText("点击完善车牌号");
                noCarNumTipText.setText("您的认证车辆还没有完善车牌号码");
            }
        } else {
            // The plate is present, so only the VIN can be missing. With both present the form is
            // shown.
            if (currentCar.getVin().length() != 17) {
                carInfoScrollView.setVisibility(View.GONE);
                noCarNumLayout.setVisibility(View.VISIBLE);
                completeCarNumButton.setText("点击完善车架号");
                noCarNumTipText.setText("您的认证车辆还没有完善车架号");
            } else {
                carInfoScrollView.setVisibility(View.VISIBLE);
                noCarNumLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 初始化车牌radio按钮监听器
     */
    private void setupCarRadioListener() {
        // Switching cars goes through this listener. saveOrder and restoreOrder depend on radio
        // ids being car indexes.
        carRadioGroup.setOnCheckedChangeListener(new RepairCheckedChangeListener(this));
    }

    /**
     * 故障参数对象存在，更新组件显示用户故障描述
     */
    public void restoreOrder() {
        // saveOrder runs first, while currRadioSelect still holds the previous car, so the old
        // form is stored under the old index before the new index is read.
        saveOrder();

        currRadioSelect = carRadioGroup.getCheckedRadioButtonId();
        if (currRadioSelect != -1) {
            // Radio ids equal car indexes, so the checked id indexes orderParams directly.
            RepairParams params = orderParams.get(currRadioSelect);

            currDistanceItemSelect = params.getDistanceIndex();
            if (params.getDistanceIndex() == -1)
                driverDistanceText.setText("");
            else
                driverDistanceText.setText(distanceItems[params.getDistanceIndex()]);

            // Keeps the distance popup's highlighted item in step with the restored index.
            // distancePopupWindow is created in widgetListener.
            distancePopupWindow.setDistance(currDistanceItemSelect);
            if (params.getFaultDescription() != null) {
                faultDescEdit.setText(params.getFaultDescription());
            } else {
                faultDescEdit.setText("");
            }
            // A null city or store is restored as null, which clears the area text and hides the
            // store phone and map row.
            cityBean = params.getCity();
            refreshCityText();

            agency = params.getStore();
            if (agency != null) {
                agencyNameText.setText(agency.getStoreName());
                setAgencyVisible(true);
                storeInfoPopupWindow.setPhones(agency);
            } else {
                setAgencyVisible(false);
            }

            repairer_select = params.getRepairer();
            counselor_select = params.getCounselor();
            if (repairer_select != null) {
                repairerNameText.setText(repairer_select.getName());
            } else {
                repairerNameText.setText("");
            }
            if (counselor_select != null) {
                counselorNameText.setText(counselor_select.getName());
            } else {
                counselorNameText.setText("");
            }

            appointTime = params.getAppointTime();
            if (appointTime != null) {
                appointTimeText.setText(appointTime);
            } else {
                appointTimeText.setText("");
            }
            // An empty saved name falls back to the account's real name, and so can show "未设置".
            if (TextUtils.isEmpty(params.getContactName())) {
                contactNameEdit.setText(TApplication.userInfo.getRealName());
            }
            else {
                contactNameEdit.setText(params.getContactName());
            }
            // saveOrder always stores the field text, which is never null, so userPhone only fills
            // in for entries that saveOrder never wrote.
            if (params.getContactPhone() == null) {
                contactPhoneEdit.setText(userPhone);
            } else {
                contactPhoneEdit.setText(params.getContactPhone());
            }
            if (params.getRemark() != null) {
                remarkEdit.setText(params.getRemark());
            } else {
                remarkEdit.setText("");
            }
        }
    }

    /**
     * 保存故障描述参数对象
     * 主要用来保存故障描述的相关选项
     */
    public void saveOrder() {
        // Copies the current form into the slot for currRadioSelect. Nothing is stored when no car
        // is checked.
        if (currRadioSelect != -1) {
            RepairParams params = orderParams.get(currRadioSelect);

            params.setDistanceIndex(currDistanceItemSelect);
            params.setFaultDescription(faultDescEdit.getText().toString());
            params.setCity(cityBean);
            params.setStore(agency);
            params.setRepairer(repairer_select);
            params.setCounselor(counselor_select);
            params.setAppointTime(appointTime);
            // An empty name field is stored as the account's real name rather than an empty
            // string.
            if (TextUtils.isEmpty(contactNameEdit.getText().toString()))
                params.setContactName(TApplication.userInfo.getRealName());
            else
                params.setContactName(contactNameEdit.getText().toString());
            params.setContactPhone(contactPhoneEdit.getText().toString());
            params.setRemark(remarkEdit.getText().toString());
        }
    }

    /**
     * Only a null location city falls back to "北京" here; an empty one is kept as it is.
     * provinceName is set before the task starts.
     */
    final void loadLocationAndSearch() {
        if (TApplication.userInfo.getLocationCity() == null) {
            provinceName = "北京";
            ToastUtils.showToast(this, getString(R.string.get_location_fail));
        } else {
            provinceName = TApplication.userInfo.getLocationCity();
        }
        ParallelTaskExecutor.execute(
                new RepairCityCallback(
                        this,
                        this,
                        getString(R.string.loading_mention),
                        true));
    }

    @Override
    public void onClick(View v) {
        // Each row either opens a picker popup or starts a picker activity with its own request
        // code, which onActivityResult matches later.
        switch (v.getId()) {
            case R.id.img_add_car:// 增加车牌号
                // 如果当前用户已绑定修理车辆
                if (carList.size() != 0) {
                    saveOrder();
                }
                // The target activity reads this static field, so it has to be set before the
                // activity starts.
                EditCarSldingMenuActivity.menuType = 2;
                ActivityNavigator.startActivityForResult(this, EditCarSldingMenuActivity.class, 49);
                break;
            case R.id.rl_driver_distance: // 最近开车距离
                if (getCurrentFocus() != null) {
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(),
                            0);
                }
                distancePopupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
                break;
            case R.id.rl_choice_location:// 维修区域
                Bundle bundle_province = new Bundle();
                bundle_province.putString(getString(R.string.function_activity_type), "1");
                // The city screen replies with result code 32 to request 3, and onActivityResult
                // then clears the store and staff.
                ActivityNavigator.startActivityForResult(this, SelectCityMenuActivity.class, bundle_province, 3);

                break;
            case R.id.rl_choice_agency:// 选择经销商
                // Stores are picked within the chosen area, so a city is required. The selected
                // car's series is passed along too.
                if (cityBean == null) {
                    ToastUtils.showToast(this, getString(R.string.please_choice_city));
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putParcelable(getString(R.string.activity_city_id), cityBean);
                bundle.putString(getString(R.string.activity_car_id), currentCar.getSeries());
                ChoiceStoreActivity.requestType = 2;// 标识为故障维修界面
                ActivityNavigator.startActivityForResult(this, ChoiceStoreActivity.class, bundle, 43);

                break;
            case R.id.ll_agency_phone:
                showPhonePopup();
                break;
            case R.id.ll_agency_location_map:// 经销商导航
                // Coordinates of exactly 0.0 for both latitude and longitude are taken as "no map
                // data", and a dialog is shown instead of the map.
                if (agency.getLatitude() == 0.0 && agency.getLongitude() == 0.0) {
                    ConfirmDialog dialog = new ConfirmDialog(this);
                    dialog.setCancelable(true);
                    dialog.setTitle(getString(R.string.activity_login_exit_dialog_title));
                    dialog.setContent("该服务店暂无详细地图信息");
                    dialog.messageText.setVisibility(View.GONE);
                    dialog.setPositiveButton(new RepairDialogClickListener(this));
                    dialog.show();
                } else {
                    // Static modes are read by the map activity, so they are set before it starts.
                    FranchiseStoreMapActivity.functionType = 1;
                    FranchiseStoreMapActivity.addressMode = 1;
                    Bundle mapBundle = new Bundle();
                    mapBundle.putParcelable(getString(R.string.function_stores_data), agency);
                    ActivityNavigator.startActivity(this, FranchiseStoreMapActivity.class, mapBundle);
                }

                break;
            case R.id.rl_choice_repairer:// 选择维修技师
                // Repairer and counselor both belong to a store. They share one picker activity,
                // told apart by requestType 1 or 4, and reply with the "mechanic" extra to request
                // 46 or 47.
                if (agency == null) {
                    ToastUtils.showToast(this, getString(R.string.function_repair_choice_repairer_tip));
                    return;
                }
                ChoiceMechanicActivity.requestType = 1;
                Bundle repairerBundle = new Bundle();
                repairerBundle.putString("storeCode", agency.getStoreCode());
                ActivityNavigator.startActivityForResult(this, ChoiceMechanicActivity.class, repairerBundle, 46);
                break;
            case R.id.rl_choice_counselor:// 选择报价顾问
                if (agency == null) {
                    ToastUtils.showToast(this, getString(R.string.function_repair_choice_repairer_tip));
                    return;
                }
                ChoiceMechanicActivity.requestType = 4;// 设置故障维修选择报价顾问
                Bundle counselorBundle = new Bundle();
                counselorBundle.putString("storeCode", agency.getStoreCode());
                ActivityNavigator.startActivityForResult(this, ChoiceMechanicActivity.class, counselorBundle, 47);
                break;
            case R.id.btn_submit:
                // The service type label decides the route. "预约维修" submits through
                // RepairSubmitCallback, anything else through CarRepairRequest. Both validate the
                // form first.
                if (typeText.getText().toString().equals("预约维修")) {
                    submitAppointment();
                } else {
                    submitRepair();
                }
                break;
            case R.id.btn_complete_carnum:
                // Whether the label contains "车架号" picks the screen. With it, AddCarActivity opens
                // in edit mode on the matching myCarList entry under request 49. Without it,
                // MineCTCarActivity fills in the plate under request 5.
                if (completeCarNumButton.getText().toString().contains("车架号")) {
                    AddCarActivity.pageMode = 3;
                    AddCarActivity.plateType = 2;
                    VehicleBean result = myCarList.get(currRadioSelect);
                    Bundle bundle_num = new Bundle();
                    bundle_num.putSerializable(getString(R.string.intent_key_mycar_bean), result);
                    ActivityNavigator.startActivityForResult(this, AddCarActivity.class, bundle_num, 49);
                } else {
                    Bundle bundle_get_carnum = new Bundle();
                    bundle_get_carnum.putSerializable(getString(R.string.intent_key_carinfo), currentCar);
                    ActivityNavigator.startActivityForResult(this, MineCTCarActivity.class, bundle_get_carnum, 5);
                }

                break;
            case R.id.btn_add_car:
                // Adds a car when the list is empty; request 52 reloads the list once the reply
                // comes back with result code 4.
                AddCarActivity.pageMode = 1;
                AddCarActivity.plateType = 2;
                ActivityNavigator.startActivityForResult(this, AddCarActivity.class, 52);
                break;
            case R.id.btn_phone_no_own:
                phoneDialogPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.tv_title_repair:
            case R.id.ll_repair_rootview:
                if (getCurrentFocus() != null) {
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(),
                                    0);
                }
                break;
            case R.id.lin_type:// 服务类型
                typePopupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
                break;
            case R.id.rl_choice_repair_time:// 预约时间
                if (getCurrentFocus() != null) {
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(),
                            0);
                }

                // Provinces named "新疆" use pick type 2 and all others use type 1. No city leaves
                // the previous type in place.
                if(cityBean!=null){
                    if("新疆".equals(cityBean.getProvinceName())){
                        timePopupWindow.setPickType(2);
                    }else{
                        timePopupWindow.setPickType(1);
                    }
                }

                // The shown time separates date and slot with two U+3000 spaces, and they become
                // one ASCII space before the picker parses it back.
                if (!TextUtils.isEmpty(appointTimeText.getText()
                        .toString())) {
                    timePopupWindow.setCurrentTime(appointTimeText
                            .getText().toString().replace("\u3000\u3000", " "));
                } else {
                    try {
                        // Tomorrow's date is now plus 86,400,000 ms (24 h) and is used by the
                        // fallback branches.
                        Long nextdate = TimeUtils.localTimeMillis() + 1000 * 60 * 60 * 24L;
                        String date = TimeUtils.formatMillis(nextdate, "yyyy-MM-dd");
                        // The end, start and morning times are appended straight to today's date
                        // with no separator here. If now is past the day's end, tomorrow's fixed
                        // slot is preselected: 14:30~15:00 for type 2, 12:30~13:00 otherwise.
                        if (timePopupWindow.isTimeNotBefore(TimeUtils.formatLocalTime("yyyy-MM-dd HH:mm"), TimeUtils.formatLocalTime("yyyy-MM-dd") + timePopupWindow.getEndTime())) {
                            if(timePopupWindow.getPickType()==2){
                                timePopupWindow.setCurrentTime(date + " " + "14:30~15:00");
                            }else{
                                timePopupWindow.setCurrentTime(date + " " + "12:30~13:00");
                            }
                        } else {
                            String[] items = timePopupWindow.getHourItems();
                            // Past the start time but before the end, the preselection is tomorrow
                            // with the "now" marker.
                            if (timePopupWindow.isTimeNotBefore(TimeUtils.formatLocalTime("yyyy-MM-dd HH:mm"), TimeUtils.formatLocalTime("yyyy-MM-dd") + timePopupWindow.getStartTime())) {
                                timePopupWindow.setCurrentTime(date + " " + "now");
                            }
                            else if (timePopupWindow.isTimeNotBefore(TimeUtils.formatLocalTime("yyyy-MM-dd HH:mm"), TimeUtils.formatLocalTime("yyyy-MM-dd") + timePopupWindow.getMorningTime())) {
                                // Between morning and start, each hour item's start is cut off at
                                // its last "~". For example "15:00~15:30" becomes today + "
                                // 15:00". The first item for which isAtLeastThreeHoursLater holds
                                // against now is picked, and tomorrow "now" is used when none
                                // passes.
                                boolean isFind = false;
                                for (int i = 0; i < items.length; i++) {
                                    String itemTime = TimeUtils.formatLocalTime("yyyy-MM-dd") + " " + items[i].substring(0, items[i].lastIndexOf("~"));
                                    String nowStr = TimeUtils.formatLocalTime("yyyy-MM-dd HH:mm");
                                    if (timePopupWindow.isAtLeastThreeHoursLater(itemTime, nowStr)) {
                                        timePopupWindow.setCurrentTime(TimeUtils.formatLocalTime("yyyy-MM-dd") + " " + items[i]);
                                        isFind = true;
                                        break;
                                    }
                                }
                                if(!isFind){
                                    timePopupWindow.setCurrentTime(date + " " + "now");
                                }
                            } else {
                                // Before the morning time, today's fixed slot is preselected for
                                // the pick type.
                                if(timePopupWindow.getPickType()==2){
                                    timePopupWindow.setCurrentTime(TimeUtils.formatLocalTime("yyyy-MM-dd") + " " + "14:30~15:00");
                                }else{
                                    timePopupWindow.setCurrentTime(TimeUtils.formatLocalTime("yyyy-MM-dd") + " " + "12:30~13:00");
                                }
                            }
                        }

                    } catch (Exception e) {
                        // Any parse failure only leaves the default unset; the popup is still
                        // validated and shown.
                        e.printStackTrace();
                    }
                }
                timePopupWindow.validateSelection();
                timePopupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
                break;
            default:
                break;
        }
    }


    private void showPhonePopup() {
        // update is called after showing so the popup applies its latest phone list.
        storeInfoPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        storeInfoPopupWindow.update();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 51 is checked whatever the result code is. If the user has since become a
        // certified owner, the prompt closes and the cars reload.
        if (requestCode == 51) {
            if ("1".equals(TApplication.userInfo.getIsCarOwner())) {
                pupupWindowDialog.dismiss();
                loadCarList();
            }
        }
        // Result code 4 is returned by the store, staff and add-car pickers. It is told apart by
        // the request code.
        if (resultCode == 4) {
            switch (requestCode) {
                case 43:
                    // 获取经销商
                    agency = data.getParcelableExtra(getString(R.string.activity_dealer_id));
                    agencyNameText.setText(agency.getStoreName());
                    setAgencyVisible(true);
                    storeInfoPopupWindow.setPhones(agency);
                    // A new store drops the repairer and counselor, because those were chosen from
                    // the old store's code.
                    repairerNameText.setText("");
                    counselorNameText.setText("");
                    repairer_select = null;
                    counselor_select = null;
                    break;
                case 46:// 获取当前选中的维修师
                    StoreBean bean = (StoreBean) data.getSerializableExtra("mechanic");
                    repairer_select = bean;
                    repairerNameText.setText(bean.getName());
                    break;
                case 47:// 获取当前选中的报价顾问
                    StoreBean counselor = (StoreBean) data.getSerializableExtra("mechanic");
                    counselor_select = counselor;
                    counselorNameText.setText(counselor.getName());
                    break;
                case 52:
                    loadCarList();
                    break;
                default:
                    break;
            }

        }
        else if (resultCode == 32) {
            if (requestCode == 3) {
                // 获得当前选中的城市，并显示在对应的TextView中
                cityBean = data.getExtras().getParcelable(getString(R.string.activity_function_select_city));
                refreshCityText();
                //选择区域重置选项
                setAgencyVisible(false);
                agency = null;
                repairerNameText.setText("");
                counselorNameText.setText("");
                repairer_select = null;
                counselor_select = null;
            }
        } else if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 5) {
                String carNum = data.getStringExtra(getString(R.string.intent_key_carinfo));
                // The returned plate is written into currentCar's color field and onto the radio
                // at currRadioSelect, which is its child index, and the form is shown straight
                // away.
                currentCar.setColor(carNum);
                // 更新号码布局
                carInfoScrollView.setVisibility(View.VISIBLE);
                noCarNumLayout.setVisibility(View.GONE);
                // 显示车牌号
                RadioButton button = (RadioButton) carRadioGroup.getChildAt(currRadioSelect);
                button.setText(carNum);
            } else if (requestCode == 49) {
                loadCarList();
            }
        }
    }

    public void refreshCityText() {
        // Picks the labels for the area text. When isEmptyOrPlaceholder accepts the province name,
        // the labels become "市" and "区", and a province equal to its city hides the city line.
        // Otherwise the labels are "省" and "市".
        if (cityBean != null) {
            if (StringValidator.isEmptyOrPlaceholder(cityBean.getProvinceName())) {
                provinceHintText.setText("市");
                if (cityBean.getProvinceName().equals(cityBean.getCityName())) {// 北京，上海、重庆这种
                    cityHintText.setVisibility(View.GONE);
                    cityText.setVisibility(View.GONE);
                    provinceText.setText(cityBean.getProvinceName());
                } else {
                    cityHintText.setVisibility(View.VISIBLE);
                    cityText.setVisibility(View.VISIBLE);
                    cityHintText.setText("区");
                    provinceText.setText(cityBean.getProvinceName());
                    cityText.setText(cityBean.getCityName());
                }
            } else {
                cityHintText.setVisibility(View.VISIBLE);
                cityText.setVisibility(View.VISIBLE);
                provinceHintText.setText("省");
                cityHintText.setText("市");
                provinceText.setText(cityBean.getProvinceName());
                cityText.setText(cityBean.getCityName());
            }
        } else {
            // With no city both texts are cleared. Only the city hint's visibility is reset here.
            cityHintText.setVisibility(View.VISIBLE);
            provinceHintText.setText("省");
            cityHintText.setText("市");
            provinceText.setText("");
            cityText.setText("");
        }
    }

    /**
     * 加载车辆列表
     */
    final void loadCarList() {
        // 创建异步请求对象封装的任务请求获取用户绑定车辆列表
        ParallelTaskExecutor.execute(new RepairListCallback(this, this, getString(R.string.process_loading_wait), false));
    }

    /**
     * 重新绘制车辆单选框按钮
     */
    final void rebuildCarRadios() {
        // 移除已存在的全部选项
        carRadioGroup.removeAllViews();
        // Reset before the loop, so the first car (i == 0) always starts checked after a rebuild.
        currRadioSelect = 0;
        // 动态绘制用户绑定的车辆列表对应的车牌号按钮
        int paddingLeft = ViewUtils.dp2px(this, 9.0F);
        for (int i = 0; i < carList.size(); i++) {
            final String currCllpNo = carList.get(i).getColor();               // 车牌号
            final String currCarNick = carList.get(i).getReserveThree();				// 车辆昵称
            RadioButton radio = new RadioButton(this);
            radio.setButtonDrawable(android.R.color.transparent);
            radio.setTextColor(getResources().getColorStateList(R.drawable.tab_textcolor_selector));
            radio.setPadding(paddingLeft, 0, paddingLeft, 0);
            radio.setTextSize(14);
            // Label priority: nickname, then a real plate, then the car series plus the last six
            // VIN characters. For a 17-character VIN that is substring(11, 17). A shorter VIN is
            // shown whole.
            if (!TextUtils.isEmpty(currCarNick)) {
                // 有值则优先显示车名
                radio.setText(currCarNick);
            } else if (!TextUtils.isEmpty(currCllpNo) && !"未设置车牌号".equals(currCllpNo)){
                //如果车牌号存在,优先展示车牌号
                radio.setText(currCllpNo);
            } else {
                //车牌号不存在,用车系加车架号截取来显示
                String vin = carList.get(i).getVin();
                radio.setText(carList.get(i).getSeries() + " " + vin.substring(Math.max(0, vin.length() - 6), vin.length()));
            }
            // The button's id is its index, which getCheckedRadioButtonId hands back as the car
            // and orderParams index.
            radio.setId(i);
            if (i == currRadioSelect) {
                radio.setChecked(true);
                // 获取用户故障维修的初始车牌号
                currentCar = carList.get(currRadioSelect);
                // This early hide for an empty plate is only provisional. After the loop the form
                // is made visible again and updateCarNumTip decides again.
                if (TextUtils.isEmpty(currCllpNo)) {
                    carInfoScrollView.setVisibility(View.GONE);
                    noCarNumLayout.setVisibility(View.VISIBLE);
                }
            }
            carRadioGroup.addView(radio);
        }

        if (carList.size() != 0) {
            carInfoScrollView.setVisibility(View.VISIBLE);
            noCarOwnLayout.setVisibility(View.GONE);
            noCarLayout.setVisibility(View.GONE);
            // Re-reads the checked id, defaults -1 to 0 and clamps it to the last index, then
            // checks that button and updates the missing-data panel for the car.
            currRadioSelect = carRadioGroup.getCheckedRadioButtonId();
            if (currRadioSelect == -1) currRadioSelect = 0;
            if (currRadioSelect + 1 > carList.size()){
                currRadioSelect = carList.size() - 1;
            }
            currentCar = carList.get(currRadioSelect);
            carRadioGroup.check(currRadioSelect);
            updateCarNumTip();
        } else {
            carInfoScrollView.setVisibility(View.GONE);
            // With no cars, a certified owner sees the no-car panel with the add button and phone
            // option. A non-owner gets the certification prompt.
            if("1".equals(TApplication.userInfo.getIsCarOwner())){
                noCarOwnLayout.setVisibility(View.VISIBLE);
                noCarLayout.setVisibility(View.GONE);
            }else{
                ctOwnerFlag = true;
                pupupWindowDialog.showAtLocation(titleView, Gravity.CENTER, 0, 0);
                noCarLayout.setVisibility(View.VISIBLE);
                noCarOwnLayout.setVisibility(View.GONE);
            }

        }
    }

    public void setAgencyVisible(boolean visible) {
        // Showing the store reveals the phone and map row and hides the divider line. Hiding it
        // does the reverse and also clears the store name.
        if (visible) {
            phoneAndMapLayout.setVisibility(View.VISIBLE);
            phoneMapLine.setVisibility(View.GONE);
        }  else{
            phoneAndMapLayout.setVisibility(View.GONE);
            phoneMapLine.setVisibility(View.VISIBLE);
            agencyNameText.setText("");
        }
    }

    /**
     * 校验用户预约信息
     * @return true or false
     */
    private boolean validateForm() {
        // Checks run in the order of the form and stop at the first failure, showing one toast.
        // Text is trimmed before the empty and emoji checks.
        if (currentCar == null) {
            ToastUtils.showToast(this, getString(R.string.function_repair_appoint_car_tip));
            return false;
        }

        if (TextUtils.isEmpty(driverDistanceText.getText().toString().trim())
                || currDistanceItemSelect == -1) {
            // 行驶距离未填写
            ToastUtils.showToast(this, getString(R.string.function_repair_driver_distance_tip));
            return false;
        }

        if (TextUtils.isEmpty(faultDescEdit.getText().toString().trim())) {
            // 故障描述未填写
            ToastUtils.showToast(this, getString(R.string.function_repair_appoint_discribe_tip));
            return false;
        }
        if (StringUtils.containsInvalidChar(faultDescEdit.getText().toString().trim())) {
            // 故障描述不能含有表情
            ToastUtils.showToast(this, "故障描述暂不支持表情！");
            return false;
        }
        if (cityBean == null) {
            // 维修城市未填写
            ToastUtils.showToast(this, getString(R.string.function_maintain_choice_area));
            return false;
        }
        if (agency == null) {
            // 维修经销商未选择
            ToastUtils.showToast(this, getString(R.string.function_repair_choice_repairer_tip));
            return false;
        }

        if(TextUtils.isEmpty(appointTime)) {
            // 维修时间未填写
            ToastUtils.showToast(this, getString(R.string.function_repair_appoint_time_tip));
            return false;
        }
        if (TextUtils.isEmpty(contactNameEdit.getText().toString().trim())) {
            // 联系人姓名未填写
            ToastUtils.showToast(this, getString(R.string.function_repair_appoint_name_tip));
            return false;
        }

        if (!StringValidator.isValidLength(contactNameEdit.getText().toString().trim())) {
            // 姓名不正确
            ToastUtils.showToast(this, getString(R.string.please_input_right_name));
            return false;
        }

        String phone = contactPhoneEdit.getText().toString().trim();
        // 验证手机号
        if (StringValidator.isBlank(phone)) {
            ToastUtils.showToast(this, getString(R.string.please_input_phonenumber));
            return false;
        }
        // A number equal to the account's own phone skips the mobile format check. Any other
        // number has to pass it.
        if (!phone.equals(userPhone) && !StringValidator.isMobileNumber(phone)) {
            ToastUtils.showToast(this, getString(R.string.please_input_right_phonenumber));
            return false;
        }

        if (StringUtils.containsInvalidChar(remarkEdit.getText().toString().trim())) {
            // 备注不能含有表情
            ToastUtils.showToast(this, "备注暂不支持表情！");
            return false;
        }
        return true;
    }




    /**
     * 预约维修
     */
    private void submitAppointment() {
            // Nothing is sent unless validateForm passes. The request reads the form from the
            // activity passed in.
            if (validateForm()){
                ParallelTaskExecutor.execute(new RepairSubmitCallback(this,this,getString(R.string.loading_mention),false));
            }

    }

    /**
     * 服务类型不是预约维修时提交
     */
    private void submitRepair() {
        // Same validation as the appointment path, but sent as CarRepairRequest, and the last flag
        // here is true instead of false.
        if (validateForm()){
            ParallelTaskExecutor.execute(new CarRepairRequest(this, this, getString(R.string.loading_mention), true));
        }
    }

    @Override
    protected void onReceive(Context context, Intent intent) {
        // No broadcast is handled here beyond the base class.
        super.onReceive(context, intent);


    }

}

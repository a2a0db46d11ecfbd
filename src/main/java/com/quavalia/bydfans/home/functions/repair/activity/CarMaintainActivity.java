/*
 * Drives a car-maintenance appointment form: the user picks one of their cars, the mileage, a
 * city, a store, a sales and a service contact and a time, then submits. initGetData takes one of
 * two start paths. If the Intent carries a store, city and store are preset and the car list is
 * loaded. Otherwise the title shows the located city and loadData runs. refreshCarButtons turns
 * carList into RadioButtons whose ids equal list positions, and selectedIndex ties each car to its
 * RepairParams in repairRecords. saveRecord and restoreRecord swap the form's state when the car
 * changes, and picker screens return through onActivityResult.
 */
package com.quavalia.bydfans.home.functions.repair.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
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
import com.quavalia.bydfans.home.functions.stores.bean.StoreBean;
import com.quavalia.bydfans.home.functions.stores.phone.StoreInfoPopup;
import com.quavalia.bydfans.home.functions.stores.activity.FranchiseStoreMapActivity;
import com.quavalia.bydfans.home.functions.violation.activity.AddCarActivity;
import com.quavalia.bydfans.home.functions.violation.activity.EditCarSldingMenuActivity;
import com.quavalia.bydfans.home.functions.violation.activity.SelectCityMenuActivity;
import com.quavalia.bydfans.home.functions.winwin.bean.CarInfoBean;
import com.quavalia.bydfans.home.functions.winwin.bean.StoresBean;
import com.quavalia.bydfans.home.view.RepairDistancePopup;
import com.quavalia.bydfans.mine.activity.certification.MineCTCarActivity;
import com.quavalia.bydfans.mine.view.PromptPopup;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.util.InputWatchers;
import com.quavalia.bydfans.util.LocationHelper;
import com.quavalia.bydfans.util.StringUtils;
import com.quavalia.bydfans.util.StringValidator;
import com.quavalia.bydfans.util.ToastUtils;
import com.quavalia.bydfans.util.ViewUtils;
import com.quavalia.bydfans.view.DateTimePickerPopup;
import com.quavalia.bydfans.view.TitleView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CarMaintainActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Request codes for the picker screens. onActivityResult switches on the result code first and
	 * only then on these codes, so a code only matters together with the result code that its
	 * screen returns.
	 */
	private static final int REQUEST_CODE_PROVINCE = 0x03;
	private static final int REQUEST_CODE_CT_CAR = 0x05;
	static final int REQUEST_CODE_OWNER_CT = 0x33;
	private static final int REQUEST_LOAD_REPAIR_LIST = 0x2C;
	private static final int REQUEST_CODE_CHOICE_REPAIRER = 0x2E;
	private static final int REQUEST_CODE_CHOICE_COUNSELOR = 0x2F;
	private static final int REQUEST_LOAD_ADD_CAR = 0x34;

	TitleView titleView;
	// 选择车辆
	private ImageView addCarImage;
	private ScrollView scrollView;
	private RelativeLayout noCarNumLayout;
	private TextView noCarTipText;
	private Button completeCarButton;
	View noCarOwnView;
	private Button phoneNoOwnButton;
	private View noCarView;
	private Button addCarButton;
	View retryView;
	RadioGroup functionGroup;

	// 行驶里程
	TextView distanceNumText;
	private RelativeLayout distanceLayout;
	private DateTimePickerPopup timePicker;
	private RepairDistancePopup distancePopup;

	// 保养要求
	EditText demandEdit;
	private TextView demandLengthText;
	EditText remarksEdit; // 备注
	private TextView remarksLengthText;

	// 选择地址
	private RelativeLayout locationLayout;
	private TextView provinceText;
	private TextView cityText;
	private TextView areaText;
	private TextView provinceHint;
	private TextView cityHint;

	// 选择经销商
	private RelativeLayout agencyLayout;
	private TextView agencyNameText;
	private LinearLayout phoneMapLayout;
	private View phoneMapDivider;
	private LinearLayout agencyPhoneLayout;
	private LinearLayout agencyMapLayout;

	// 选择业务顾问
	private RelativeLayout repairerLayout;
	private TextView repairerNameText;
	private View counselorLayout;
	private TextView counselorNameText;

	// 选择预约时间
	private RelativeLayout appointmentLayout;
	TextView appointmentTimeText;

	// 姓名，联系电话
	EditText nameEdit;
	EditText phoneEdit;

	private Button submitButton; // 提交

	// Intent传递的参数
	StoreBean counselor; // 业务顾问
	StoreBean repairer; // 客户经理
	StoresBean store; // 经销商
	CityBean city;
    String defaultPhone;

	/**
	 * The car chosen in functionGroup, set from carList by refreshCarButtons; validateForm refuses
	 * to submit while it is null.
	 */
	CarInfoBean car; // 购买车的信息
	String appointmentTime; // 预约时间

	String[] distanceNumbers;
	String[] distanceItems;
	private StoreInfoPopup agencyPhonePopup;
	private StoreInfoPopup ownerPhonePopup;
	PromptPopup ownerCertDialog;
	/**
	 * Set to true each time refreshCarButtons shows ownerCertDialog.
	 */
	boolean dialogShown = true;

	/**
	 * Position of the chosen car. It indexes carList, carInfoList and repairRecords, and it is
	 * also the checked RadioButton's id, because refreshCarButtons gives each button its list
	 * position as id.
	 */
	int selectedIndex = 0;

	ArrayList<VehicleBean> carInfoList;
	final List<CarInfoBean> carList = new ArrayList<CarInfoBean>();
	/**
	 * Index into distanceItems for the chosen mileage; -1 means none has been picked yet.
	 */
	int distanceIndex = -1;
	/**
	 * One saved form state per car, by position. restoreRecord and saveRecord call
	 * get(selectedIndex), so the list must hold an entry for every index in carList.
	 */
	ArrayList<RepairParams> repairRecords = new ArrayList<RepairParams>();
	String locationName;

	@Override
	protected int getContentViewId() {
		return R.layout.activity_function_maintain;
	}

	@Override
	protected void findViews() {
		// 车辆信息
		titleView = (TitleView) findViewById(R.id.title_maintain);
		titleView.setActivityFinish(this);
		addCarImage = (ImageView) findViewById(R.id.img_add_car);
		retryView = findViewById(R.id.txt_retry);
		// 1 行驶公里数 1
		distanceNumText = (TextView) findViewById(R.id.txt_driver_distance_num);
		distanceLayout = (RelativeLayout) findViewById(R.id.rl_driver_distance);

		// 2 您的保养要求 2
		demandEdit = (EditText) findViewById(R.id.edittext_maintain_demand);
		demandLengthText = (TextView) findViewById(R.id.txt_length);
		remarksEdit = (EditText) findViewById(R.id.edittext_maintain_remarks);
		remarksLengthText = (TextView) findViewById(R.id.txt_length_remark);

		// 3 您所在地址 3
		locationLayout = (RelativeLayout) findViewById(R.id.rl_choice_location);
		provinceText = (TextView) findViewById(R.id.txt_provinces);
		cityText = (TextView) findViewById(R.id.txt_city);
		areaText = (TextView) findViewById(R.id.txt_area);
		provinceHint = (TextView) findViewById(R.id.txt_provinces_hint);
		cityHint = (TextView) findViewById(R.id.txt_city_hint);

		// 4 您选择的经销商 4
		agencyLayout = (RelativeLayout) findViewById(R.id.rl_choice_agency);
		agencyNameText = (TextView) findViewById(R.id.txt_agency_name);
		phoneMapLayout = (LinearLayout) findViewById(R.id.ll_phone_and_map);
		phoneMapDivider = findViewById(R.id.line_map_phone);
		agencyPhoneLayout = (LinearLayout) findViewById(R.id.ll_agency_phone);
		agencyMapLayout = (LinearLayout) findViewById(R.id.ll_agency_location_map);

		// 5 您选择的客户经理 5
		repairerLayout = (RelativeLayout) findViewById(R.id.rl_choice_repairer);
		repairerNameText = (TextView) findViewById(R.id.txt_repairer_name);

		// 6 您选择业务顾问 6
		counselorLayout = findViewById(R.id.rl_choice_counselor);
		counselorNameText = (TextView) findViewById(R.id.txt_counselor_name);

		// 7 您选择的预约时间 7
		appointmentLayout = (RelativeLayout) findViewById(R.id.rl_choice_miantain_time);
		appointmentLayout.setOnClickListener(this);
		appointmentTimeText = (TextView) findViewById(R.id.txt_appointment_time_enter);

		// 8 您的姓名 8
		nameEdit = (EditText) findViewById(R.id.et_test_name_enter);
		// 9您的电话
		phoneEdit = (EditText) findViewById(R.id.et_phone_number_enter);

		submitButton = (Button) findViewById(R.id.btn_submit);
		functionGroup = (RadioGroup) findViewById(R.id.group_function_maintain);
		scrollView = (ScrollView) findViewById(R.id.scrollview);
		noCarNumLayout = (RelativeLayout) findViewById(R.id.rl_none_carnum);
		
		
		completeCarButton = (Button) findViewById(R.id.btn_complete_carnum);
		noCarTipText = (TextView) findViewById(R.id.txt_none_carnum_tip);
		noCarOwnView = findViewById(R.id.rl_no_car_own);
		phoneNoOwnButton = (Button) findViewById(R.id.btn_phone_no_own);
		noCarView = findViewById(R.id.rl_no_car);
		addCarButton = (Button) findViewById(R.id.btn_add_car);

	}

	@Override
	protected void initGetData() {
		// Relies on findViews having run first: the owner popup's phone number is read from the
		// text of phoneNoOwnButton.
		agencyPhonePopup = new StoreInfoPopup(this);

		ownerPhonePopup = new StoreInfoPopup(this);
		ownerPhonePopup.setPhones(phoneNoOwnButton.getText().toString());
		distanceNumbers = getResources().getStringArray(R.array.driver_distance_number);
		distanceItems = getResources().getStringArray(R.array.driver_distance_items);
		// 接收传递过来的经销商信息
		Intent intent = getIntent();
		if (intent != null) {
			// A store passed in by the caller skips the location lookup. Its city and province
			// become the selected city, and only the car list is loaded.
			store = intent.getParcelableExtra(getString(R.string.function_stores_data));
			if (store != null) {

				agencyNameText.setText(store.getStoreName());
				setStoreVisible(true);
				agencyPhonePopup.setPhones(store);
				// Copies the store's ids as well as its names into a new CityBean, so the store
				// picker and the time picker can later work from city without the user choosing a
				// city.
				city = new CityBean();

				city.setCityName(store.getCityName()); // 市
				city.setProvinceName(store.getProvinceName()); // 省
				city.setCityId(store.getCityId());
				city.setProvinceId(store.getProvinceId());
				updateCityViews();

				// 如果已经选定经销商,那么只调用加载车辆列表
				loadRepairList();
			} else {
				titleView.getTxt_right_img().setBackgroundResource(R.drawable.function_textdriver_location_title);
				// With no located city, the title shows a fallback text and locationName defaults
				// to a fixed city. The toast wording depends on whether GPS is enabled.
				if (TextUtils.isEmpty(TApplication.userInfo.getLocationCity())) {
					locationName = "北京";
					LocationHelper lh = new LocationHelper(this);
					if (lh.isGpsEnabled()){
						ToastUtils.showToast(this, getString(R.string.get_location_fail));
					}else{
						
						ToastUtils.showToast(this, getString(R.string.hint_location_fail));
					}
					titleView.getTxt_right().setText(getResources()
							.getString(R.string.function_test_location));
				} else {
					titleView.getTxt_right()
							.setText(TApplication.userInfo.getLocationCity());
					locationName = TApplication.userInfo.getLocationCity();
				}
				// Loads data for locationName; the car list is not requested on this path here.
				loadData();
			}
		}
	}

	@Override
	protected void widgetListener() {
		// 添加车辆
		addCarImage.setOnClickListener(this);
		agencyLayout.setOnClickListener(this);
		distanceLayout.setOnClickListener(this);
		// 经销商电话
		agencyPhoneLayout.setOnClickListener(this);
		// 经销商地图
		agencyMapLayout.setOnClickListener(this);
		submitButton.setOnClickListener(this);

		// 添加车辆
		addCarButton.setOnClickListener(this);

		// 点击用户电话
		phoneNoOwnButton.setOnClickListener(this);

		// 隐藏软键盘
		titleView.setOnClickListener(this);
		findViewById(R.id.ll_maintain_rootview).setOnClickListener(this);

		setupRadioListener();
		// 点击按钮 提交数据
		submitButton.setOnClickListener(this);
		// 地址
		locationLayout.setOnClickListener(this);

		// 选择客户经理
		repairerLayout.setOnClickListener(this);
		// 选择业务顾问
		counselorLayout.setOnClickListener(this);

		completeCarButton.setOnClickListener(this);
		retryView.setOnClickListener(new CarMaintainClickListener(this));

		titleView.getTxt_right().setOnClickListener(new LocationClickListener(this));

		// The picker starts with type 4. The appointment-time click later switches it to type 2 or
		// type 1 once a city is known.
		timePicker = new DateTimePickerPopup(this, 4);
		timePicker.setOnDateSelectedListener(new TimeSelectListener(this));
		distancePopup = new RepairDistancePopup(this);
		distancePopup.setOnDistanceSelectedListener(new ItemSelectListener(this));

		// 长度监听
		InputWatchers.addLengthLimit(demandEdit, 500, "", demandLengthText);
		// Caps the demand text at 500 and the remarks at 100 characters, with live counts shown in
		// their length TextViews.
		InputWatchers.addLengthLimit(remarksEdit, 100, "", remarksLengthText);

		// The phone field gets a touch listener only when the account has a phone number.
		if (!TextUtils.isEmpty(TApplication.userInfo.getPhoneNum())) {
			phoneEdit.setOnTouchListener(new TouchListener(this));

		}
	}

	/**
	 * Prefills the name unless the nickname is the placeholder value, and the phone with the
	 * account number, which is kept in defaultPhone for validation. ownerCertDialog is only
	 * created for non-owners, and its OK button is relabelled and rewired so that it declines
	 * certification.
	 */
	@Override
	protected void init() {
		// 姓名
		if (!TApplication.userInfo.getNickName().equals("未设置")) {
			String nickname = TApplication.userInfo.getNickName();
			nameEdit.setText(nickname);
		}
		defaultPhone = TApplication.userInfo.getPhoneNum();
		// 电话
		phoneEdit.setText(defaultPhone);
		if (!"1".equals(TApplication.userInfo.getIsCarOwner())) {
			ownerCertDialog = new PromptPopup(this, R.drawable.mine_owner_certification_1, "车主认证", "您还不是认证车主，请先进行车主认证!", "马上认证",
					new OwnerCertClickListener(this));
			ownerCertDialog.getOkButton().setOnClickListener(new CloseClickListener(this));
			ownerCertDialog.setOnDismissListener(new DismissListener(this));
			ownerCertDialog.getOkButton().setText("暂不认证");
		}
	}

	/**
	 * Decides whether the form or the "complete your car" panel shows. A plate that is set and not
	 * the placeholder, plus a 17-character VIN (the standard VIN length), shows the form. Any
	 * other case hides the form and words the prompt by what is missing.
	 */
	final void updateCarNumberView() {
		if (!TextUtils.isEmpty(car.getCarNum())&&!"未设置车牌号".equals(car.getCarNum())) {
			if (car.getVin().length() != 17) {
				scrollView.setVisibility(View.GONE);
				noCarNumLayout.setVisibility(View.VISIBLE);
				completeCarButton.setText("点击完善车架号");
				noCarTipText.setText("您的认证车辆还没有完善车架号");
			} else {
				scrollView.setVisibility(View.VISIBLE);
				noCarNumLayout.setVisibility(View.GONE);
			}
		} else {
			scrollView.setVisibility(View.GONE);
			noCarNumLayout.setVisibility(View.VISIBLE);
			if (car.getVin().length() != 17) {
				completeCarButton.setText("点击完善车牌号和车架号");
				noCarTipText.setText("您的认证车辆还没有完善车牌号码和车架号");
			} else {
				completeCarButton.setText("点击完善车牌号");
				noCarTipText.setText("您的认证车辆还没有完善车牌号码");
			}
		}
	}

	private void setupRadioListener() {
		functionGroup.setOnCheckedChangeListener(new CheckedChangeListener(this));
	}

	/**
	 * Switches the form to the newly checked car. saveRecord must run first, while selectedIndex
	 * still points at the old car, or the old car's edits would be written into the new car's
	 * record.
	 */
	public void  restoreRecord(){
		saveRecord();
		selectedIndex = functionGroup.getCheckedRadioButtonId();
		if (selectedIndex !=-1) {
		RepairParams param=repairRecords.get(selectedIndex);
		// Reads RepairParams fields under other names: status holds the mileage index, address the
		// demand text, carType the appointment time, carModel the name, contact the phone,
		// salesStore the sales contact and serviceStore the service contact.
		distanceIndex=param.getStatus();
		if(param.getStatus()==-1){
			distanceNumText.setText("");
		}else{
		   distanceNumText.setText(distanceItems[param.getStatus()]);
		}distancePopup.setDistance(distanceIndex);
		if(param.getAddress()!=null){
			demandEdit.setText(param.getAddress());
		}else
		{
			demandEdit.setText("");
		}
		// city and store are restored per car, so each car keeps its own location and store
		// choice. A null store also hides the phone and map row through setStoreVisible(false).
		city=param.getCity();
		 updateCityViews();
		 store=param.getStore();
		 if(store!=null){
				agencyNameText.setText(store.getStoreName());
				setStoreVisible(true);
				agencyPhonePopup.setPhones(store);	 
		  }else{
				setStoreVisible(false);
		  }		 
		 repairer=param.getSalesStore();
		 counselor=param.getServiceStore();
		 if(repairer!=null){
			 repairerNameText.setText(repairer.getMechanicName());
			 
		 }else{
			 repairerNameText.setText("");
		 }
		 if(counselor!=null){
			 counselorNameText.setText(counselor.getMechanicName());
		 }else{
			 counselorNameText.setText("");
		 }
		 appointmentTime=param.getCarType();
		 if(appointmentTime!=null){
			 appointmentTimeText.setText(appointmentTime);
		 }else{
			 appointmentTimeText.setText("");
		 } 
		 // An empty saved name falls back to the account nickname, and a null phone falls back to
		 // defaultPhone.
		 if(TextUtils.isEmpty(param.getCarModel())){
			 nameEdit.setText(TApplication.userInfo.getNickName());
		 }else{
			 nameEdit.setText(param.getCarModel());
		 }
		 if(param.getContact()==null){
			 phoneEdit.setText(defaultPhone);			   
		 }else{
			 phoneEdit.setText(param.getContact());
		 }
		 if(param.getRemark()!=null){
			 remarksEdit.setText(param.getRemark());
		 }else{
			 remarksEdit.setText("");
		 }
		}
	}
	
	/**
	 * Writes the visible form into repairRecords at selectedIndex, using the same field mapping
	 * that restoreRecord reads. It does nothing while selectedIndex is -1.
	 */
	public void  saveRecord(){
		if (selectedIndex !=-1) {
		RepairParams param=repairRecords.get(selectedIndex);
		param.setStatus(distanceIndex);
		param.setAddress(demandEdit.getText().toString());
		param.setCity(city);
		param.setStore(store);
		param.setSalesStore(repairer);
		param.setServiceStore(counselor);
		param.setCarType(appointmentTime);
		// An empty name is stored as the account nickname, so restoring never brings back an empty
		// name field.
		if(TextUtils.isEmpty(nameEdit.getText().toString())){
			 param.setCarModel(TApplication.userInfo.getNickName());
		 }else{
			 param.setCarModel(nameEdit.getText().toString());
		 }
		param.setContact(phoneEdit.getText().toString());
		param.setRemark(remarksEdit.getText().toString());
		}
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_add_car:
			// Saves the current car's form before leaving, but only when cars exist, since
			// repairRecords.get would have no entry otherwise.
			if(carList.size()!=0){
				saveRecord();
			}
			// The next screen reads its mode from this static field, so it must be set before the
			// start call. Its request code 49 later returns as RESULT_OK and reloads the car list.
			EditCarSldingMenuActivity.menuType = 2;
			ActivityNavigator.startActivityForResult(this, EditCarSldingMenuActivity.class, 49);
			break;
		case R.id.title_maintain:
		case R.id.ll_maintain_rootview:
			// Tapping the title or the root layout only hides the soft keyboard, and only if some
			// view has focus.
			if (getCurrentFocus() != null) {
				((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
						getCurrentFocus().getApplicationWindowToken(), 0);
			}
			break;
		case R.id.rl_driver_distance:
			if (getCurrentFocus() != null) {
				((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
						getCurrentFocus().getApplicationWindowToken(), 0);
			}
			distancePopup.showAtLocation(v, Gravity.CENTER, 0, 0);
			break;
		case R.id.rl_choice_location:
			Bundle data = new Bundle();
			// Opens the city picker with activity type "1"; its pick comes back with result code
			// 32.
			data.putString(getString(R.string.function_activity_type), "1");
			ActivityNavigator.startActivityForResult(this, SelectCityMenuActivity.class, data, REQUEST_CODE_PROVINCE);
			break;
		case R.id.rl_choice_agency:
			// Choosing a store needs a city first. The car's series and the city are passed, and
			// the pick returns with result code 4 and request code 2.
			if (city == null) {
				ToastUtils.showToast(this, getString(R.string.please_choice_city));
				return;
			}
			Bundle bundle = new Bundle();
			bundle.putString(getString(R.string.activity_car_id), car.getSeries());
			bundle.putParcelable(getString(R.string.activity_city_id), city);
			// ChoiceStoreActivity and ChoiceMechanicActivity take their mode from static
			// requestType fields set just before each start: 2 for the sales contact, 4 for the
			// service contact.
			ChoiceStoreActivity.requestType = 2;
			ActivityNavigator.startActivityForResult(this, ChoiceStoreActivity.class, bundle, 2);
			break;
		case R.id.ll_agency_phone:
			showAgencyPopup();
			break;

		case R.id.ll_agency_location_map:
			// 经销商地图
			FranchiseStoreMapActivity.functionType = 1;
			Bundle serviceBundle = new Bundle();
			serviceBundle.putParcelable(getString(R.string.function_stores_data), store);
			ActivityNavigator.startActivity(this, FranchiseStoreMapActivity.class, serviceBundle);
			break;
		case R.id.rl_choice_repairer: // 销售
			if (store == null) {
				ToastUtils.showToast(this, getString(R.string.function_repair_choice_repairer_tip));
				return;
			}
			// Both contact pickers need a chosen store, since they are keyed by its storeCode.
			ChoiceMechanicActivity.requestType = 2;
			Bundle data2 = new Bundle();
			data2.putString("storeCode", store.getStoreCode());
			ActivityNavigator.startActivityForResult(this, ChoiceMechanicActivity.class, data2, REQUEST_CODE_CHOICE_REPAIRER);
			break;
		case R.id.rl_choice_counselor: // 售后服务
			if (store == null) {
				ToastUtils.showToast(this, getString(R.string.function_repair_choice_repairer_tip));
				return;
			}
			ChoiceMechanicActivity.requestType = 4;
			Bundle data3 = new Bundle();
			data3.putString("storeCode", store.getStoreCode());
			ActivityNavigator.startActivityForResult(this, ChoiceMechanicActivity.class, data3, REQUEST_CODE_CHOICE_COUNSELOR);
			break;
		case R.id.rl_choice_miantain_time:
			if (getCurrentFocus() != null) {
				((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
						getCurrentFocus().getApplicationWindowToken(), 0);
			}
			if (city != null) {
				// The province decides the picker type: the named province gives type 2 and every
				// other province type 1. With no city the type stays as it was last set.
				if ("新疆".equals(city.getProvinceName())) {
					timePicker.setPickType(2);
				} else {
					timePicker.setPickType(1);
				}
			}
			if (!TextUtils.isEmpty(appointmentTimeText.getText().toString())) {
				// Starts the picker at the shown time after turning the two ideographic spaces in
				// the displayed text back into one plain space.
				timePicker.setCurrentTime(appointmentTimeText.getText().toString().replace("　　", " "));
			} else {
				// With no time shown yet, the picker starts at today plus "now". Calendar.MONTH
				// counts from 0, so +1 gives the calendar month, e.g. 2 becomes "3"; no zero
				// padding is added.
				Calendar ca = Calendar.getInstance();
				String year = ca.get(Calendar.YEAR) + "";
				String month = (ca.get(Calendar.MONTH) + 1) + "";
				String day = ca.get(Calendar.DAY_OF_MONTH) + "";
				String timeStr = year + "-" + month + "-" + day;
				timePicker.setCurrentTime(timeStr + " " + "now");
			}
			timePicker.showAtLocation(v, Gravity.CENTER, 0, 0);
			break;
		case R.id.btn_submit:
			submitForm();
			break;
		case R.id.btn_complete_carnum:
			// Picks the screen from the prompt text that updateCarNumberView set. Both prompts
			// that mention the VIN go to AddCarActivity to edit the vehicle; only the plate-only
			// prompt goes to MineCTCarActivity.
			if(completeCarButton.getText().toString().contains("车架号")){
				AddCarActivity.pageMode=3;
				AddCarActivity.plateType=2;
				// Passes the VehicleBean at the same position as the chosen car, so carInfoList
				// must line up with carList.
				VehicleBean vehicleBean=carInfoList.get(selectedIndex);
				Bundle args = new Bundle();
				args.putSerializable(getString(R.string.intent_key_mycar_bean), vehicleBean);
				ActivityNavigator.startActivityForResult(this, AddCarActivity.class, args, 49);
			}else{			
				Bundle bundle1 = new Bundle();
				bundle1.putSerializable(getString(R.string.intent_key_carinfo), car);
				ActivityNavigator.startActivityForResult(this, MineCTCarActivity.class, bundle1, REQUEST_CODE_CT_CAR);
			}
			
			break;
		case R.id.btn_add_car:
			// Page mode 1 adds a new car; a return under REQUEST_LOAD_ADD_CAR with result code 4
			// reloads the list.
			AddCarActivity.pageMode=1;
			AddCarActivity.plateType=2;
			ActivityNavigator.startActivityForResult(this, AddCarActivity.class, REQUEST_LOAD_ADD_CAR);
			break;
		case R.id.btn_phone_no_own:
			ownerPhonePopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Checked whatever the result code is. Once the user has become an owner, the
		// certification dialog is closed and the car list is reloaded.
		if (requestCode == REQUEST_CODE_OWNER_CT) {
			if ("1".equals(TApplication.userInfo.getIsCarOwner())) {

				ownerCertDialog.dismiss();
				loadRepairList();
			}
		}
		// Result code 4 comes from the store and contact pickers and from reload requests, and the
		// pick is read from data.
		if (resultCode == 4) {
			switch (requestCode) {
			case REQUEST_CODE_CHOICE_REPAIRER:
				repairer = (StoreBean) data.getSerializableExtra("mechanic");
				repairerNameText.setText(repairer.getMechanicName());
				break;
			case REQUEST_CODE_CHOICE_COUNSELOR:
				counselor = (StoreBean) data.getSerializableExtra("mechanic");
				counselorNameText.setText(counselor.getMechanicName());
				break;
			case REQUEST_LOAD_REPAIR_LIST:
				loadRepairList();
				break;
			// A new store makes the earlier contacts meaningless, so both contacts and their
			// labels are cleared.
			case 2: // 选择的经销商
				store = (StoresBean) data.getParcelableExtra(getString(R.string.activity_dealer_id));
				agencyNameText.setText(store.getStoreName());
				setStoreVisible(true);
				agencyPhonePopup.setPhones(store);
				// 切换经销商 客户经理与业务顾问清空
				repairerNameText.setText("");
				counselorNameText.setText("");
				repairer = null;
				counselor = null;
				break;
			case REQUEST_LOAD_ADD_CAR:
				loadRepairList();
				break;
			}
		} else if (resultCode == 32) { // 选择省
			switch (requestCode) {
			// A new city clears the store and both contacts, because each of them depends on the
			// city above it.
			case REQUEST_CODE_PROVINCE:// 省
				city = data.getExtras().getParcelable(getString(R.string.activity_function_select_city));
				updateCityViews();

				setStoreVisible(false);
				store = null;
				// 切换经销商 客户经理与业务顾问清空
				repairerNameText.setText("");
				counselorNameText.setText("");
				repairer = null;
				counselor = null;
				break;
			}
		} else if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CODE_CT_CAR:
				// The completed plate updates the car, shows the form and relabels the checked
				// button, found by child position because ids equal positions.
				String carNum = data.getStringExtra(getString(R.string.intent_key_carinfo));
				car.setCarNum(carNum);
				scrollView.setVisibility(View.VISIBLE);
				noCarNumLayout.setVisibility(View.GONE);
				((RadioButton) functionGroup.getChildAt(selectedIndex)).setText(carNum);
				break;
			case 49:
				loadRepairList();
				break;
			}
		}
	}

	/**
	 * Fills the location row from city. Depending on the validator check, the labels read either
	 * as province and city, or as the "市" and "区" variants; when the province and city names are
	 * equal, the second field is hidden. A null city clears both fields.
	 */
	public void updateCityViews() {
		if (city != null) {
			if (StringValidator.isEmptyOrPlaceholder(city.getProvinceName())) {
				provinceHint.setText("市");
				// Equal names, e.g. a city listed as its own province, show one field only.
				if (city.getProvinceName().equals(city.getCityName())) {
					cityHint.setVisibility(View.GONE);
					cityText.setVisibility(View.GONE);
					provinceText.setText(city.getProvinceName());
				} else {
					cityHint.setVisibility(View.VISIBLE);
					cityText.setVisibility(View.VISIBLE);
					cityHint.setText("区");
					provinceText.setText(city.getProvinceName());
					cityText.setText(city.getCityName());
				}
			} else {
				cityHint.setVisibility(View.VISIBLE);
				cityText.setVisibility(View.VISIBLE);
				provinceHint.setText("省");
				cityHint.setText("市");
				provinceText.setText(city.getProvinceName());
				cityText.setText(city.getCityName());
			}
		} else {
			cityHint.setVisibility(View.VISIBLE);
			provinceHint.setText("省");
			cityHint.setText("市");
			provinceText.setText("");
			cityText.setText("");
		}
	}

	/**
	 * true shows the phone and map row and hides the divider. false does the reverse and clears
	 * the store name, so callers that pass true set the name themselves.
	 */
	public void setStoreVisible(boolean isVisible) {
		if (isVisible) {
			phoneMapLayout.setVisibility(View.VISIBLE);
			phoneMapDivider.setVisibility(View.GONE);
		} else {
			phoneMapLayout.setVisibility(View.GONE);
			phoneMapDivider.setVisibility(View.VISIBLE);
			agencyNameText.setText("");
		}
	}

	/**
	 * Checks the fields in form order, and the first failure shows its toast and returns false, so
	 * only one message appears per tap.
	 */
	private boolean validateForm() {
		boolean result = false;

		if (car == null) { 
			ToastUtils.showToast(this, getString(R.string.function_maintain_appoint_car_tip));			
		} else if (TextUtils.isEmpty(distanceNumText.getText())) {
			ToastUtils.showToast(this, getString(R.string.function_repair_driver_distance_tip));
		} else if (StringUtils.containsInvalidChar(demandEdit.getText().toString().trim())) {
			ToastUtils.showToast(this, "保养要求暂不支持表情！");
		} else if (city == null) {
			ToastUtils.showToast(this, getString(R.string.function_maintain_choice_area));
		}else if (store == null) {
			ToastUtils.showToast(this, getString(R.string.function_repair_choice_repairer_tip));

		}
		else if (TextUtils.isEmpty(appointmentTime)) {
			ToastUtils.showToast(this, getString(R.string.function_repair_appoint_time_tip));
		} else if (TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
			ToastUtils.showToast(this, getString(R.string.function_repair_appoint_name_tip));
		} else if (!StringValidator.isValidLength(nameEdit.getText().toString().trim())) {
			ToastUtils.showToast(this, getString(R.string.please_input_right_name));
		} else {
			String phoneEditText = phoneEdit.getText().toString();

			if (StringValidator.isBlank(phoneEditText)) {
				ToastUtils.showToast(this, getString(R.string.please_input_phonenumber));
			} else if (!phoneEditText.equals(defaultPhone) && !StringValidator.isMobileNumber(phoneEditText)) {
				ToastUtils.showToast(this, getString(R.string.please_input_right_phonenumber));
			}else  if (StringUtils.containsInvalidChar(remarksEdit.getText().toString().trim())) {
				ToastUtils.showToast(this, "备注暂不支持表情！");
			}else{
				result = true;
			}
		}
		return result;
	}

	/**
	 * Runs the order task only when validateForm passes, with a loading message and true as the
	 * last flag.
	 */
	private void submitForm() {

		if (validateForm()) {
			ParallelTaskExecutor.execute(new MaintainOrderRequestTask(this, this, getString(R.string.loading_mention),
					true));
		}
	}

	/**
	 * Runs the car-list task in the background with a wait message and false as the last flag; the
	 * list is then drawn by refreshCarButtons.
	 */
	final void loadRepairList() {
		ParallelTaskExecutor.execute(new MaintainListCallback(this, this,
				getString(R.string.process_loading_wait), false));
	}

	/**
	 * Rebuilds one RadioButton per car and always starts from the first car, so earlier selections
	 * are lost. It then shows either the form, the owner panel or the non-owner panel with the
	 * certification dialog.
	 */
	final void refreshCarButtons() {
		int paddingVal = 9;
		functionGroup.removeAllViews();
		selectedIndex = 0;
		int padding = ViewUtils.dp2px(this, paddingVal);
		for (int i = 0; i < carList.size(); i++) {
			String carNumber = carList.get(i).getCarNum();
			// Label priority: the reserve-three name, then a plate that is set and not the
			// placeholder, then the series plus the last six VIN characters.
			String name=carList.get(i).getReserveThree();
			RadioButton radio = new RadioButton(this);
			radio.setButtonDrawable(android.R.color.transparent);
			radio.setTextColor(getResources().getColorStateList(R.drawable.tab_textcolor_selector));
			radio.setPadding(padding, 0, padding, 0);
			radio.setTextSize(14);
			if(!TextUtils.isEmpty(name)){
				radio.setText(name);
			}else{
				if (!TextUtils.isEmpty(carNumber)&&!"未设置车牌号".equals(carNumber)) {
					radio.setText(carNumber);
				} else {
					String vinString = carList.get(i).getVin();
					if (vinString == null) {
						vinString = "";
					}
					// Math.max keeps the substring start at 0 or more: a 17-character VIN gives
					// substring(11, 17), while a 4-character one is shown whole.
					radio.setText(carList.get(i).getSeries() + " "
							+ vinString.substring(Math.max(0, vinString.length() - 6), vinString.length()));
				}
			}
			
			// The id equals the list position, which lets getCheckedRadioButtonId be used as an
			// index into the lists.
			radio.setId(i);

			// selectedIndex is 0 here, so only the first button is checked and becomes car. An
			// empty plate hides the form at once.
			if (i == selectedIndex) {
				radio.setChecked(true);
				car = carList.get(selectedIndex);
				if (TextUtils.isEmpty(carNumber)) {
					scrollView.setVisibility(View.GONE);
					noCarNumLayout.setVisibility(View.VISIBLE);
				}
			}

			functionGroup.addView(radio);
		}
		if (carList.size() != 0) {
			scrollView.setVisibility(View.VISIBLE);
			noCarOwnView.setVisibility(View.GONE);
			noCarView.setVisibility(View.GONE);

			// Reads the checked id back and clamps it into 0..size-1, e.g. -1 becomes 0, and an
			// index of 3 with 2 cars becomes 1.
			selectedIndex = functionGroup.getCheckedRadioButtonId();
			if (selectedIndex == -1) {
				selectedIndex = 0;
			}
			if (selectedIndex + 1 > carList.size()) { // 选中项超出范围时选中最后一项
				selectedIndex = carList.size() - 1;
			}
			car = carList.get(selectedIndex);
			functionGroup.check(selectedIndex);
			updateCarNumberView();
		} else {
			scrollView.setVisibility(View.GONE);
			// No cars: owners see their own panel, while non-owners get the certification dialog
			// created in init.
			if ("1".equals(TApplication.userInfo.getIsCarOwner())) {
				noCarOwnView.setVisibility(View.VISIBLE);
				noCarView.setVisibility(View.GONE);
			} else {
				dialogShown = true;
				ownerCertDialog.showAtLocation(titleView, Gravity.CENTER, 0, 0);
				noCarView.setVisibility(View.VISIBLE);
				noCarOwnView.setVisibility(View.GONE);

			}
		}
	}

	private void showAgencyPopup() {
		agencyPhonePopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
		agencyPhonePopup.update();
	}

	/**
	 * Runs the location-based load task with a loading text and false as the last flag; it is used
	 * only when no store came in the Intent.
	 */
	final void loadData() {
		ParallelTaskExecutor.execute(new MaintainCityCallback(this, this, "加载中",
				false));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Back always finishes this screen directly and reports the key as handled; other keys go
		// to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
}

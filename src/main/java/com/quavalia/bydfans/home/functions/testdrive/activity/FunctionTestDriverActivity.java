/*
 * Collects a test-drive booking (car type, city, dealer store, optional salesman, date, name and
 * phone) and submits it through a TestDriveSubmitTask once validateForm passes. Each choice opens
 * a picker with startActivityForResult, and onActivityResult stores the answer and clears the
 * choices that depend on it: a new city clears the store, and outside fixed mode a new car type
 * clears both city and store. When the intent carries a store, the dealer and location rows are
 * locked to it. The static entryMode selects a fixed mode in which location lookup is skipped and
 * the car picker is limited to the store's own car types.
 */
package com.quavalia.bydfans.home.functions.testdrive.activity;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.BookingService;
import com.quavalia.bydfans.api.CityApi;
import com.quavalia.bydfans.home.functions.stores.bean.StoreBean;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.util.BitmapLoader;
import com.quavalia.bydfans.util.LocationHelper;
import com.quavalia.bydfans.util.StringValidator;
import com.quavalia.bydfans.util.TimeUtils;
import com.quavalia.bydfans.util.ToastUtils;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.home.activity.PhoneActivity;
import com.quavalia.bydfans.home.bean.CityBean;
import com.quavalia.bydfans.home.functions.repair.activity.ChoiceMechanicActivity;
import com.quavalia.bydfans.home.functions.repair.activity.ChoiceStoreActivity;
import com.quavalia.bydfans.home.functions.stores.activity.FranchiseStoreMapActivity;
import com.quavalia.bydfans.home.functions.violation.activity.AddCarSldingMenuActivity;
import com.quavalia.bydfans.home.functions.violation.activity.SelectCityMenuActivity;
import com.quavalia.bydfans.home.functions.violation.bean.CarTypeBean;
import com.quavalia.bydfans.home.functions.winwin.bean.StoresBean;
import com.quavalia.bydfans.view.DateTimePickerPopup;
import com.quavalia.bydfans.view.TitleView;

public class FunctionTestDriverActivity extends BaseActivity implements
		View.OnClickListener {
	CityApi testDriveHelper;
	BookingService positionHelper;


	private TitleView titleView;

	private RelativeLayout carLayout;

	private ImageView carImage;
	private TextView carTypeText;
	private RelativeLayout locationLayout;
	private TextView provinceText;
	private TextView cityText;
	private TextView areaText;
	private RelativeLayout agencyLayout;
	TextView agencyName;
	LinearLayout phoneAndMapLayout;
	private LinearLayout agencyPhoneLayout;
	private LinearLayout agencyMapLayout;
	private RelativeLayout timeLayout;

	TextView appointmentTimeText;

	private EditText nameEdit;

	EditText phoneEdit;

	private Button submitButton;

	private String carTypeCode;

	String carTypeName;

	/**
	 * Set from the intent or from the store picker, and cleared by a new city or by
	 * updateCityViews with no city. validateForm and the map, car and salesman taps all depend on
	 * it.
	 */
	StoresBean selectedStore;
	CityBean selectedCity;
	private TextView provinceHint;
	private TextView cityHint;
	private RelativeLayout salesmanLayout;
	private TextView salesmanName;

	/**
	 * Static, so it is set on the class before launch and stays in force for every later instance
	 * until it is changed. It is compared against fixedMode.
	 */
	public static int entryMode;
	String appointmentDate;
	DateTimePickerPopup timePicker;
	String locationCity;
	/**
	 * Profile name, used when the name field is left blank. validateForm overwrites it with any
	 * typed name.
	 */
	String driverName;
	/**
	 * Account phone. A typed phone equal to it skips the mobile-number format check in
	 * validateForm.
	 */
	private String defaultPhone;

	// 车行的手机
	private String[] phoneNumbers;
	private final int fixedMode = 2;
	StoreBean selectedMechanic;

	@Override
	protected int getContentViewId() {
		return R.layout.activity_function_test_driver;
	}

	@Override
	protected void findViews() {
		titleView = (TitleView) findViewById(R.id.titleview_testdriver);

		carLayout = (RelativeLayout) findViewById(R.id.rl_choice_car);
		carImage = (ImageView) findViewById(R.id.img_car_pic);
		carTypeText = (TextView) findViewById(R.id.txt_choice_car_type);
		locationLayout = (RelativeLayout) findViewById(R.id.rl_choice_location);
		provinceText = (TextView) findViewById(R.id.txt_provinces);
		cityText = (TextView) findViewById(R.id.txt_city);
		areaText = (TextView) findViewById(R.id.txt_area);
		agencyLayout = (RelativeLayout) findViewById(R.id.rl_choice_agency);
		agencyName = (TextView) findViewById(R.id.txt_agency_name);
		phoneAndMapLayout = (LinearLayout) findViewById(R.id.ll_phone_and_map);

		agencyPhoneLayout = (LinearLayout) findViewById(R.id.ll_agency_phone);
		agencyMapLayout = (LinearLayout) findViewById(R.id.ll_agency_location_map);
		timeLayout = (RelativeLayout) findViewById(R.id.rl_choice_test_time);
		appointmentTimeText = (TextView) findViewById(R.id.txt_appointment_time_enter);
		nameEdit = (EditText) findViewById(R.id.et_test_name_enter);
		phoneEdit = (EditText) findViewById(R.id.et_phone_number_enter);
		//业务员布局
		salesmanLayout = (RelativeLayout) findViewById(R.id.rl_choice_salesman);
		salesmanName = (TextView) findViewById(R.id.txt_salesman_name);
		//提交
		submitButton = (Button) findViewById(R.id.btn_submit);
		provinceHint = (TextView) findViewById(R.id.txt_provinces_hint);
		cityHint = (TextView) findViewById(R.id.txt_city_hint);

	}

	@Override
	protected void init() {
		positionHelper = new BookingService();
		testDriveHelper = new CityApi();
		//取姓名
		if (!TApplication.userInfo.getRealName().equals("未设置")) {
			// The profile name is used only when it differs from the profile's "not set"
			// placeholder. It goes in as a hint only, so the field itself stays empty.
			driverName = TApplication.userInfo.getRealName();
			nameEdit.setHint(driverName);
		}

		defaultPhone = TApplication.userInfo.getPhoneNum();
		phoneEdit.setText(defaultPhone);
		// Outside fixed mode the user's city is needed. With no stored location city, only a toast
		// is shown (and only when GPS is on), and loadLocation is not called.
		if (entryMode != fixedMode) {
			// 定位
			if (TextUtils.isEmpty(TApplication.userInfo.getLocationCity())) {
				LocationHelper locationHelper = new LocationHelper(this);
				if (locationHelper.isGpsEnabled()) {
					ToastUtils.showToast(this,
							getString(R.string.hint_location_fail));
				}
			} else {
				loadLocation();
			}

		}

	}

	@Override
	protected void initGetData() {
		titleView.setActivityFinish(this);
		if (entryMode != fixedMode) {
			// The title's right side shows the stored location city, or a location prompt when
			// there is none. Its click listener is attached in widgetListener.
			titleView.getTxt_right_img().setBackgroundResource(
					R.drawable.function_textdriver_location_title);

			if (TextUtils.isEmpty(TApplication.userInfo.getLocationCity())) {
				titleView.getTxt_right().setText(
						getResources().getString(
								R.string.function_test_location));
			} else {
				titleView.getTxt_right().setText(
						TApplication.userInfo.getLocationCity());
			}

		}

		// 取到4S店
		Intent intent = getIntent();
		if (intent != null) {
			selectedStore = (StoresBean) intent
					.getParcelableExtra(getString(R.string.function_stores_data));
			// A store handed in locks the dealer and location rows and builds the city from the
			// store's own fields, so validateForm finds both city and store already set without
			// the pickers.
			if (selectedStore != null) {
				agencyName.setText(selectedStore.getName());
				agencyLayout.setEnabled(false);
				// 显示电话地图
				phoneAndMapLayout.setVisibility(LinearLayout.VISIBLE);
				// A store's phone string may hold two numbers separated by "/". The phone tap
				// reads the first part, and reads the second only when the split gives exactly two
				// parts.
				phoneNumbers = selectedStore.getPhone().split("/");

				selectedCity = new CityBean();
				selectedCity.setCity(selectedStore.getCity());
				selectedCity.setProvince(selectedStore.getProvince());
				selectedCity.setCityId(selectedStore.getCityCode());
				selectedCity.setCityName(selectedStore.getCityName());
				updateCityViews();

				locationLayout.setClickable(false);
				locationLayout.setEnabled(false);

			}
		}
	}

	@Override
	protected void widgetListener() {
		carLayout.setOnClickListener(this);
		locationLayout.setOnClickListener(this);
		agencyLayout.setOnClickListener(this);
		agencyPhoneLayout.setOnClickListener(this);
		agencyMapLayout.setOnClickListener(this);
		timeLayout.setOnClickListener(this);
		titleView.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		salesmanLayout.setOnClickListener(this);
		findViewById(R.id.group_choice_dis).setOnClickListener(this);
		titleView.getTxt_right().setOnClickListener(new TestDriveRefreshClickListener(this));

		// Created once here and reused for every tap on the time row. The chosen date is delivered
		// to TestDriveDateSelectListener.
		timePicker = new DateTimePickerPopup(this, 3);
		timePicker.setOnDateSelectedListener(new TestDriveDateSelectListener(this));
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are told apart by result code, then request code. Result 4 carries the car type
		// (request 3), the store (request 2) or the mechanic (request 46); result 32 carries the
		// city (request 1). Each request code matches one startActivityForResult call in onClick.
		if (resultCode == 4) {
			switch (requestCode) {
			case 3:
				CarTypeBean carTypeBean = data.getExtras().getParcelable(
						getString(R.string.function_violation_car_type));
				carTypeText.setText(carTypeBean.getName());
				carTypeCode = carTypeBean.getCode();
				carTypeName = carTypeBean.getName();
				if (carTypeBean.getImageUrl() != null) {
					new BitmapLoader().displayImage(FunctionTestDriverActivity.this,
							carTypeBean.getImageUrl(), carImage,
							R.drawable.function_voilation_car_icon_default_small);
				}
				// Outside fixed mode a new car type invalidates the earlier city and store:
				// updateCityViews with a null city also clears selectedStore, and the phone/map
				// row is hidden.
				if (entryMode != fixedMode) {
					selectedCity = null;
					updateCityViews();

					phoneAndMapLayout.setVisibility(LinearLayout.GONE);
					agencyName.setText("");
				}
				break;

			case 2:
				// 4s店

				selectedStore = (StoresBean) data.getExtras().getParcelable(
						getString(R.string.activity_dealer_id));
				agencyName.setText(selectedStore.getName());
				phoneAndMapLayout.setVisibility(LinearLayout.VISIBLE);
				// phoneNumbers is refreshed together with the store, so the phone row always calls
				// the store currently shown.
				phoneNumbers = selectedStore.getPhone().split("/");
				break;
			case 46:
				selectedMechanic = (StoreBean) data.getSerializableExtra("mechanic");
				salesmanName.setText(selectedMechanic.getName());
				break;
			
			default:
				break;
			}
		} else if (resultCode == 32) {
			switch (requestCode) {
			case 1:
				selectedCity = (CityBean) data.getExtras().getParcelable(
						getString(R.string.activity_function_select_city));
				updateCityViews();

				// A new city drops the chosen store, because the store picker is opened for one
				// city.
				selectedStore = null;
				phoneAndMapLayout.setVisibility(LinearLayout.GONE);
				agencyName.setText("");

				break;

			default:
				break;
			}
		}
	}

	private void submitOrder() {
		ParallelTaskExecutor.execute(new TestDriveSubmitTask(this, this,
				getString(R.string.loading_mention), true));
	}

	final void loadLocation() {
		// With no stored location city, a fixed fallback city is used and a failure toast is
		// shown, so the city task always starts with a non-empty locationCity.
		if (TextUtils.isEmpty(TApplication.userInfo.getLocationCity())) {
			locationCity = "北京";
			ToastUtils.showToast(this, getString(R.string.get_location_fail));
		} else {
			locationCity = TApplication.userInfo.getLocationCity();
		}
		ParallelTaskExecutor.execute(new TestDriveCityTask(this, this,
				getString(R.string.loading_mention), true));

	}

	private boolean validateForm() {
		// 获取时间
		appointmentDate = appointmentTimeText.getText().toString();
		// 获取姓名 电话
		if (TApplication.userInfo.getLoginStatus().equals("1")) {
			if (!TApplication.userInfo.getRealName().equals("未设置")) {
				driverName = TApplication.userInfo.getRealName();

			}
			defaultPhone = TApplication.userInfo.getPhoneNum();

		}
		// The checks run in a fixed order and stop at the first failure, which shows its own
		// toast. result becomes true only when every check passes.
		boolean result = false;

		if (StringValidator.isBlank(carTypeName)) {

			ToastUtils.showToast(this,
					getString(R.string.please_choice_car_type));
		} else if (selectedCity == null) {

			ToastUtils.showToast(this, getString(R.string.please_choice_city));
		} else if (selectedStore == null) {

			ToastUtils.showToast(this,
					getString(R.string.please_choice_diver_dealer));
		} else if (StringValidator.isBlank(appointmentDate)) {

			ToastUtils.showToast(this,
					getString(R.string.activity_order_test_diver_time_error));
		} else if (!TimeUtils.isAfterNow(appointmentDate + " 23:59:59")) {

			// Reached when the chosen date with 23:59:59 appended is not after now. A date equal
			// to today still passes, because its end of day is still ahead.
			ToastUtils.showToast(this,
					getString(R.string.activity_order_test_diver_time_greater));

		} else {
			// A blank field falls back to the profile name; otherwise the typed text, even if
			// blank, becomes driverName. Example: the field is empty and driverName is blank, so
			// name stays blank and the please-input-name toast shows.
			String name = nameEdit.getText().toString();
			if (StringValidator.isBlank(name)
					&& !StringValidator.isBlank(driverName)) {
				name = driverName;
			} else {
				driverName = name;

			}
			if (StringValidator.isBlank(name)) {

				ToastUtils.showToast(this, getString(R.string.please_input_name));
			} else if (!StringValidator.isValidLength(name)) {

				ToastUtils.showToast(this,
						getString(R.string.please_input_right_name));
			} else {
				// A blank phone fails first. The account phone then skips format checking, and any
				// other value must pass isMobileNumber.
				String phone = phoneEdit.getText().toString();
				if (StringValidator.isBlank(phone)) {

					ToastUtils.showToast(this,
							getString(R.string.please_input_phonenumber));
				} else if (!phone.equals(defaultPhone)
						&& !StringValidator.isMobileNumber(phone)) {

					ToastUtils.showToast(this,
							getString(R.string.please_input_right_phonenumber));
				} else {
					result = true;
				}
			}
		}
		return result;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_choice_location:
			// The city picker is opened for a car type, so it needs carTypeCode plus a fixed
			// activity type "1". Its answer returns on request 1 with result code 32.
			if (carTypeCode != null) {
				Bundle bundle = new Bundle();
				bundle.putString(getString(R.string.function_selcet_city_type),
						carTypeCode);
				bundle.putString(getString(R.string.function_activity_type), "1");
				ActivityNavigator.startActivityForResult(this,
						SelectCityMenuActivity.class, bundle, 1);
			} else {
				ToastUtils.showToast(this,
						getString(R.string.activity_order_test_diver_type_error));
			}
			break;
		case R.id.rl_choice_agency:
			if (carTypeCode == null) {
				ToastUtils.showToast(this,
						getString(R.string.please_choice_car_type));
			} else if (selectedCity == null) {
				ToastUtils
						.showToast(this, getString(R.string.please_choice_city));
			} else {
				Bundle bundle = new Bundle();
				bundle.putString(getString(R.string.activity_car_id), carTypeCode);
				bundle.putParcelable(getString(R.string.activity_city_id),
						selectedCity);
				// The store picker's mode is passed through a static field set just before launch,
				// not through the bundle.
				ChoiceStoreActivity.requestType=1;
				ActivityNavigator.startActivityForResult(this, ChoiceStoreActivity.class, bundle, 2);
			}
			break;
		case R.id.ll_agency_phone:
			Intent phoneIntent = new Intent(this, PhoneActivity.class);
			// phoneNumbers is set only once a store is chosen, and the phone row that fires this
			// case becomes visible at that same point.
			phoneIntent.putExtra(getString(R.string.activity_phone_number),
					phoneNumbers[0]);
			phoneIntent.putExtra(getString(R.string.activity_phone_title),
					getString(R.string.activity_phone_title2));
			if (phoneNumbers.length == 2) {
				phoneIntent.putExtra(
						getString(R.string.activity_phone_number2),
						phoneNumbers[1]);

			}
			startActivity(phoneIntent);
			break;
		case R.id.ll_agency_location_map:
			// The map screen's modes are static fields set before it starts, while the selected
			// store travels in the bundle.
			FranchiseStoreMapActivity.functionType = 1;
			FranchiseStoreMapActivity.addressMode = 2;
			Bundle bundle = new Bundle();
			bundle.putParcelable(getString(R.string.function_stores_data),
					selectedStore);
			ActivityNavigator.startActivity(this,
					FranchiseStoreMapActivity.class, bundle);
			break;
		case R.id.btn_submit:
			if (validateForm()) {
				submitOrder();
			}
			break;
		case R.id.rl_choice_test_time:
			// Hides the soft keyboard first so it does not cover the popup.
			if (getCurrentFocus() != null) {
				((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
						.hideSoftInputFromWindow(getCurrentFocus()
								.getApplicationWindowToken(), 0);
			}

			timePicker.showAtLocation(v, Gravity.CENTER, 0, 0);
			break;
		// Tapping the title or the background group only dismisses the keyboard.
		case R.id.titleview_testdriver:
		case R.id.group_choice_dis:
			if (getCurrentFocus() != null) {
				((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
						.hideSoftInputFromWindow(getCurrentFocus()
								.getApplicationWindowToken(), 0);
			}
			break;

		case R.id.rl_choice_car:
			// Reuses the bundle variable declared in the map case above. Java scopes it over the
			// rest of the switch, so it must be assigned here before use.
			bundle = new Bundle();
			// Fixed mode asks the car picker for mode 4 and passes the store's own car types,
			// which requires selectedStore from the intent. Otherwise mode 2 is sent with no list.
			if (entryMode == fixedMode) {
				bundle.putInt(getString(R.string.function_test_car_type), 4);
				bundle.putParcelableArrayList("carTypes",
						selectedStore.getCarTypes());

			} else {
				bundle.putInt(getString(R.string.function_test_car_type), 2);
			}

			ActivityNavigator.startActivityForResult(this, AddCarSldingMenuActivity.class,
					bundle, 3);

			break;
		case R.id.rl_choice_salesman:
			if (selectedStore == null) {
				ToastUtils.showToast(this,
						getString(R.string.please_choice_diver_dealer));
				return;
			}
			// The salesman picker is opened for one store: it gets the store code in the bundle
			// and mode 3 through its static requestType, and its answer returns on request 46.
			ChoiceMechanicActivity.requestType=3;
			bundle = new Bundle();
			bundle.putString("storeCode", selectedStore.getStoreCode());

			ActivityNavigator.startActivityForResult(this, ChoiceMechanicActivity.class,
					bundle, 46);
			break;

		default:
			break;
		}
	}

	/**
	 * Redraws the province and city rows from selectedCity. A null city also drops selectedStore
	 * and resets the labels to province and city.
	 */
	public void updateCityViews() {
		if (selectedCity == null) {
			selectedStore = null;
			cityHint.setVisibility(View.VISIBLE);
			cityText.setVisibility(View.VISIBLE);
			provinceHint.setText("省");
			cityHint.setText("市");
			provinceText.setText("");
			cityText.setText("");
		} else {
			// When isEmptyOrPlaceholder is true for the province, the first label reads city. If
			// the province and city are equal, the second row is hidden; otherwise it shows the
			// city under a district label.
			if (StringValidator.isEmptyOrPlaceholder(selectedCity.getProvince())) {

				provinceHint.setText("市");
				// 是直辖市或特别行政区

				if (selectedCity.getProvince().equals(selectedCity.getCity())) {
					cityHint.setVisibility(View.GONE);
					cityText.setVisibility(View.GONE);
					provinceText.setText(selectedCity.getProvince());
				} else {

					cityHint.setVisibility(View.VISIBLE);
					cityText.setVisibility(View.VISIBLE);
					cityHint.setText("区");
					provinceText.setText(selectedCity.getProvince());
					cityText.setText(selectedCity.getCity());
				}
			} else {
				// Ordinary case: the province and the city each get their own row, under province
				// and city labels.
				cityHint.setVisibility(View.VISIBLE);
				cityText.setVisibility(View.VISIBLE);
				provinceHint.setText("省");
				cityHint.setText("市");
				provinceText.setText(selectedCity.getProvince());
				cityText.setText(selectedCity.getCity());

			}
		}

	}
}

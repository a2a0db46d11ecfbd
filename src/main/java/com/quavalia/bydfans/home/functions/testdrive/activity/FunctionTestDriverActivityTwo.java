/*
 * Runs a test-drive booking form in which the user picks a car type, then a city, then a dealer,
 * then a date, and enters a name and phone number. Each picker is a separate screen started for a
 * result. onActivityResult stores the returned bean and resets the choices that depend on it, so a
 * new car clears the city and dealer, and a new city clears the dealer. Helper listeners and tasks
 * in this package read and write the package-private fields directly: the date listener sets date,
 * the focus listener clears phoneEdit, and TestDriveTwoSubmitTask reads carTypeCode, selectedCity,
 * selectedStore, date and name. Submitting runs validateForm and starts the submit task only if
 * every check passes.
 */
package com.quavalia.bydfans.home.functions.testdrive.activity;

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
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.home.activity.PhoneActivity;
import com.quavalia.bydfans.home.bean.CityBean;
import com.quavalia.bydfans.home.functions.stores.activity.FranchiseStoreMapActivity;
import com.quavalia.bydfans.home.functions.violation.activity.AddCarSldingMenuActivity;
import com.quavalia.bydfans.home.functions.violation.activity.SelectCityMenuActivity;
import com.quavalia.bydfans.home.functions.violation.bean.CarTypeBean;
import com.quavalia.bydfans.home.functions.winwin.bean.StoresBean;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.util.BitmapLoader;
import com.quavalia.bydfans.util.LocationHelper;
import com.quavalia.bydfans.util.StringValidator;
import com.quavalia.bydfans.util.TimeUtils;
import com.quavalia.bydfans.util.ToastUtils;
import com.quavalia.bydfans.view.DateTimePickerPopup;
import com.quavalia.bydfans.view.TitleView;

public class FunctionTestDriverActivityTwo extends BaseActivity implements View.OnClickListener {

	private TitleView titleView;
	private RelativeLayout rl_choice_car;
	private ImageView img_car_pic;
	private TextView txt_choice_car_type;
	private RelativeLayout rl_choice_location;
	private TextView txt_provinces, txt_city, txt_area;
	private RelativeLayout rl_choice_agency;
	TextView agencyNameText;
	LinearLayout phoneAndMapLayout;
	private LinearLayout ll_agency_phone;
	private TextView txt_agency_phone_number;
	private LinearLayout ll_agency_location_map;
	private RelativeLayout rl_choice_test_time;
	/**
	 * The date listener writes the accepted date here, and validateForm reads it back as the value
	 * that gets submitted.
	 */
	TextView appointmentTimeText;
	private EditText testNameEdit;
	/**
	 * Read at send time by TestDriveTwoSubmitTask and emptied by TestDriveTwoFocusListener.
	 */
	EditText phoneEdit;
	private Button submitButton;

	/**
	 * The dealer returned by DistributorActivity. It is null until one is chosen and is set back
	 * to null whenever the city changes or is cleared.
	 */
	StoresBean selectedStore;

	@Override
	protected int getContentViewId() {
		return R.layout.activity_function_test_driver;
	}

	@Override
	protected void findViews() {
		titleView = (TitleView) this.findViewById(R.id.titleview_testdriver);
		rl_choice_car = (RelativeLayout) this
				.findViewById(R.id.rl_choice_car);
		img_car_pic = (ImageView) this.findViewById(R.id.img_car_pic);
		txt_choice_car_type = (TextView) this
				.findViewById(R.id.txt_choice_car_type);
		rl_choice_location = (RelativeLayout) this
				.findViewById(R.id.rl_choice_location);
		txt_provinces = (TextView) this.findViewById(R.id.txt_provinces);
		txt_city = (TextView) this.findViewById(R.id.txt_city);
		txt_area = (TextView) this.findViewById(R.id.txt_area);
		rl_choice_agency = (RelativeLayout) this
				.findViewById(R.id.rl_choice_agency);
		agencyNameText = (TextView) this.findViewById(R.id.txt_agency_name);
		phoneAndMapLayout = (LinearLayout) this.findViewById(R.id.ll_phone_and_map);
		ll_agency_phone = (LinearLayout) this.findViewById(R.id.ll_agency_phone);
		txt_agency_phone_number = (TextView) this
				.findViewById(R.id.txt_agency_phone_number);
		ll_agency_location_map = (LinearLayout) this
				.findViewById(R.id.ll_agency_location_map);
		rl_choice_test_time = (RelativeLayout) this
				.findViewById(R.id.rl_choice_test_time);
		appointmentTimeText = (TextView) this
				.findViewById(R.id.txt_appointment_time_enter);
		testNameEdit = (EditText) this.findViewById(R.id.et_test_name_enter);
		phoneEdit = (EditText) this.findViewById(R.id.et_phone_number_enter);
		// The salesman row and its divider are hidden on this form, and the booking request
		// carries no salesman.
		this.findViewById(R.id.rl_choice_salesman).setVisibility(View.GONE);
		this.findViewById(R.id.view_line_choice_salesman).setVisibility(
				View.GONE);
		submitButton = (Button) this.findViewById(R.id.btn_submit);
		txt_provinces_hint = (TextView) this
				.findViewById(R.id.txt_provinces_hint);
		txt_city_hint = (TextView) this.findViewById(R.id.txt_city_hint);
	}

	/**
	 * Code of the chosen car type. It stays null until the car picker returns, and the location
	 * and dealer clicks refuse to open while it is null.
	 */
	String carTypeCode;
	private String carTypeName;
	DateTimePickerPopup datePicker;
	private TextView txt_provinces_hint;
	private TextView txt_city_hint;
	String date;
	private String phone;
	/**
	 * Starts as the profile name. validateForm replaces it with the typed name, and it is sent as
	 * the driver name.
	 */
	String name;

	BookingService orderApi;
	CityApi bookingHelper;
	/**
	 * Fixed value put into the car picker's bundle under the car-type key.
	 */
	private final int testDriveType = 2;
	/**
	 * The dealer phone string split on "/". Only the first one or two parts are shown or dialled.
	 */
	private String[] agencyPhones;
	/**
	 * Set from the city picker and required both by the dealer click and by validateForm.
	 */
	CityBean selectedCity;

	/**
	 * Set by requestLocation just before CityLoadTask starts.
	 */
	String location;
	// Clears the prefilled phone number on the first focus only
	protected boolean firstFocus = true;

	@Override
	protected void init() {
		orderApi = new BookingService();
		bookingHelper = new CityApi();

		// The profile name is used as the hint and as name only when it differs from the fixed
		// string it is compared with here.
		if (!TApplication.userInfo.getRealName()
				.equals("未设置")) {
			name = TApplication.userInfo.getRealName();
			testNameEdit.setHint(name);
		}

		// The profile phone is prefilled, and TestDriveTwoFocusListener empties the field on its
		// first focus.
		phone = TApplication.userInfo.getPhoneNum();
		phoneEdit.setText(phone);

		// Without a profile city no lookup runs, and a toast appears only when GPS is enabled.
		// With a city, requestLocation starts the lookup.
		if (TextUtils.isEmpty(TApplication.userInfo.getCity())) {
			if (new LocationHelper(this).isGpsEnabled()) {
				ToastUtils
						.showToast(this, getString(R.string.hint_location_fail));
			}
		} else {
			requestLocation();
		}
	}

	@Override
	protected void initGetData() {
		titleView.setActivityFinish(this);
		titleView.getTxt_right_img().setBackgroundResource(
				R.drawable.function_textdriver_location_title);
		// The title's right text shows the profile city or a generic label. Tapping it calls
		// requestLocation through TestDriveTwoLocationClickListener.
		if (TextUtils.isEmpty(TApplication.userInfo.getCity())) {
			titleView.getTxt_right().setText(
					getResources().getString(R.string.function_test_location));
		} else {
			titleView.getTxt_right().setText(TApplication.userInfo.getCity());
		}

	}

	@Override
	protected void widgetListener() {
		rl_choice_car.setOnClickListener(this);
		rl_choice_location.setOnClickListener(this);
		rl_choice_agency.setOnClickListener(this);
		ll_agency_phone.setOnClickListener(this);
		ll_agency_location_map.setOnClickListener(this);
		rl_choice_test_time.setOnClickListener(this);
		titleView.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		this.findViewById(R.id.group_choice_dis).setOnClickListener(this);
		titleView.getTxt_right().setOnClickListener(new TestDriveTwoLocationClickListener(this));

		// The picker exists only after widgetListener has run. Both the time click and
		// TestDriveTwoDateSelectListener use it.
		datePicker = new DateTimePickerPopup(this, 3);
		datePicker.setOnDateSelectedListener(new TestDriveTwoDateSelectListener(this));

		phoneEdit.setOnFocusChangeListener(new TestDriveTwoFocusListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are routed by code. Code 4 carries a car type (request 3) or a dealer (request
		// 2), and code 32 carries a city (request 1). Any other result code, such as a cancelled
		// picker, changes nothing.
		if (resultCode == 4) {
			if (requestCode == 3) {
				CarTypeBean carTypeBean = data.getExtras().getParcelable(
						getString(R.string.function_violation_car_type));
				txt_choice_car_type.setText(carTypeBean.getName());
				carTypeCode = carTypeBean.getCode();
				carTypeName = carTypeBean.getName();
				// Without an image URL, the previous car picture stays.
				if (carTypeBean.getImageUrl() != null) {
					new BitmapLoader().displayImage(this, carTypeBean.getImageUrl(),
							img_car_pic,
							R.drawable.function_voilation_car_icon_default_small);
				}
				// A new car clears the city and, through updateCityViews, the dealer, since both
				// were chosen for the old car.
				selectedCity = null;
				updateCityViews();
				phoneAndMapLayout.setVisibility(View.GONE);
				agencyNameText.setText("");
			} else if (requestCode == 2) {
				// The dealer comes back under the same key that DistributorItemClickListener
				// writes.
				selectedStore = data.getExtras().getParcelable(getString(R.string.activity_dealer_id));
				agencyNameText.setText(selectedStore.getName());
				agencyNameText.setTextColor(getResources().getColor(
						R.color.text_blue));
				phoneAndMapLayout.setVisibility(View.VISIBLE);
				// Example: "a/b" gives two numbers shown on two lines, while "a" or "a/b/c" shows
				// the raw string.
				agencyPhones = selectedStore.getPhone().split("/");
				if (agencyPhones.length == 2) {
					txt_agency_phone_number.setText(agencyPhones[0] + "\n"
							+ agencyPhones[1]);
				} else {
					txt_agency_phone_number
					.setText(selectedStore.getPhone());
				}
			}
		} else if (resultCode == 32) {
			if (requestCode == 1) {
				// A new city drops the dealer, clears the shown dealer name and hides its phone and map row.
				selectedCity = data.getExtras().getParcelable(getString(R.string.activity_function_select_city));
				selectedStore = null;
				updateCityViews();
				phoneAndMapLayout.setVisibility(View.GONE);
				agencyNameText.setText("");
			}
		}
	}

	/**
	 * Starts the submit on ParallelTaskExecutor with a loading message. It is only reached after
	 * validateForm returns true.
	 */
	private void submitOrder() {
		ParallelTaskExecutor.execute(new TestDriveTwoSubmitTask(this, this,
				getString(R.string.loading_mention), true));
	}

	/**
	 * Package-visible so that TestDriveTwoLocationClickListener can call it. location must be set
	 * before CityLoadTask starts.
	 */
	final void requestLocation() {
		// An empty profile city falls back to a fixed city name and shows a failure toast.
		if (TextUtils.isEmpty(TApplication.userInfo.getCity())) {
			location = "北京";
			ToastUtils.showToast(this, getString(R.string.get_location_fail));
		} else {
			location = TApplication.userInfo.getCity();
		}
		ParallelTaskExecutor.execute(new CityLoadTask(this, this,
				getString(R.string.loading_mention), true));
	}

	/**
	 * Checks the form in a fixed order and shows a toast for the first problem only, returning
	 * true only when every check passes. Along the way it updates date, name and phone, which the
	 * submit task and the phone check depend on.
	 */
	private boolean validateForm() {
		date = appointmentTimeText.getText().toString();
		// For a login status of "1", name and phone are refreshed from the profile before anything
		// is checked.
		if (TApplication.userInfo.getLoginStatus().equals("1")) {
			if (!TApplication.userInfo.getRealName().equals(
					"未设置")) {
				name = TApplication.userInfo.getRealName();
			}
			phone = TApplication.userInfo.getPhoneNum();
		}
		if (StringValidator.isBlank(carTypeCode)) {
			ToastUtils.showToast(this, getString(R.string.please_choice_car_type));
		} else if (selectedCity == null) {
			ToastUtils.showToast(this, getString(R.string.please_choice_city));
		} else if (selectedStore == null) {
			ToastUtils.showToast(this, getString(R.string.please_choice_diver_dealer));
		} else if (StringValidator.isBlank(date)) {
			ToastUtils.showToast(this, getString(R.string.activity_order_test_diver_time_error));
		} else if (!TimeUtils.isAfterNow(date + " 23:59:59")) {
			ToastUtils.showToast(this, getString(R.string.activity_order_test_diver_time_greater));
		} else {
			String inputName = testNameEdit.getText().toString();
			// An empty name field falls back to the stored name. Otherwise the typed text replaces
			// name, even when both are blank, and the blank check below then rejects it.
			if (StringValidator.isBlank(inputName)
					&& !StringValidator.isBlank(name)) {
				inputName = name;
			} else {
				name = inputName;
			}

			if (StringValidator.isBlank(inputName)) {
				ToastUtils.showToast(this, getString(R.string.please_input_name));
			} else {
				if (!StringValidator.isValidLength(inputName)) {
					ToastUtils.showToast(this,
							getString(R.string.please_input_right_name));
				} else {

					String phoneNumber = phoneEdit.getText().toString();
					if (StringValidator.isBlank(phoneNumber)) {
						ToastUtils.showToast(this,
								getString(R.string.please_input_phonenumber));
					} else if (!phoneNumber.equals(phone)
							&& !StringValidator.isMobileNumber(phoneNumber)) {
						ToastUtils.showToast(this,
								getString(R.string.please_input_right_phonenumber));
					} else {
						return true;
					}
				}
			}
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Tapping the title or the background only hides the soft keyboard.
		case R.id.titleview_testdriver:
		case R.id.group_choice_dis:
			if (this.getCurrentFocus() != null)
				((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
						.hideSoftInputFromWindow(this.getCurrentFocus()
								.getApplicationWindowToken(), 0);
			break;
		case R.id.rl_choice_car:// 选择试驾车型
			Bundle car_bundle = new Bundle();
			car_bundle.putInt(getString(R.string.function_test_car_type),
					testDriveType);
			ActivityNavigator.startActivityForResult(this,
					AddCarSldingMenuActivity.class, car_bundle, 3);
			break;
		case R.id.rl_choice_location:// 选择城市
			// The city picker opens with the car type code and activity type "1". Without a car
			// type, a toast is shown instead.
			if (carTypeCode != null) {
				Bundle location_bundle = new Bundle();
				location_bundle.putString(getString(R.string.function_selcet_city_type), carTypeCode);
				location_bundle.putString(getString(R.string.function_activity_type), "1");
				ActivityNavigator.startActivityForResult(this,
						SelectCityMenuActivity.class, location_bundle, 1);
			} else {
				ToastUtils.showToast(this, getString(R.string.activity_order_test_diver_type_error));
			}
			break;
		case R.id.rl_choice_agency:// 选择经销商
			// The dealer list needs both the car code and a city. It returns its pick with result
			// 4 for request 2.
			if (carTypeCode == null) {
				ToastUtils.showToast(this, getString(R.string.please_choice_car_type));
			} else if (selectedCity == null) {
				ToastUtils.showToast(this, getString(R.string.please_choice_city));
			} else {
				Bundle dis_bundle = new Bundle();
				dis_bundle.putString(getString(R.string.activity_car_id), carTypeCode);
				dis_bundle.putParcelable(getString(R.string.activity_city_id), selectedCity);
				ActivityNavigator.startActivityForResult(this, DistributorActivity.class, dis_bundle, 2);
			}
			break;
		case R.id.ll_agency_phone:// 经销商电话
			Intent intent = new Intent(this, PhoneActivity.class);
			// agencyPhones is set only when a dealer is returned, and this row is visible only
			// while a dealer is selected.
			intent.putExtra(getString(R.string.activity_phone_number), agencyPhones[0]);
			intent.putExtra(getString(R.string.activity_phone_title), getString(R.string.activity_phone_title2));
			if (agencyPhones.length == 2) {
				intent.putExtra(getString(R.string.activity_phone_number2), agencyPhones[1]);
			}
			startActivity(intent);
			break;
		case R.id.ll_agency_location_map:// 经销商地图
			// A static flag read by the map screen: 1 here, and 2 after a successful booking.
			FranchiseStoreMapActivity.functionType = 1;
			Bundle map_bundle = new Bundle();
			map_bundle.putParcelable(getString(R.string.function_stores_data),
					selectedStore);
			ActivityNavigator.startActivity(this,
					FranchiseStoreMapActivity.class, map_bundle);
			break;
		case R.id.rl_choice_test_time:// 选择试驾时间
			// The keyboard is hidden first so that it does not sit over the centred picker.
			if (this.getCurrentFocus() != null) {
				((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
						.hideSoftInputFromWindow(this.getCurrentFocus()
								.getApplicationWindowToken(), 0);
			}
			datePicker.showAtLocation(v, Gravity.CENTER, 0, 0);
			break;
		case R.id.btn_submit:
			if (validateForm()) {
				submitOrder();
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Fills the province and city labels from selectedCity. With no city, it shows empty values
	 * with their default hints and also drops the dealer. When isEmptyOrPlaceholder accepts the
	 * province, the labels shift down one level, and the second pair is hidden if province and
	 * city are equal. Otherwise both names are shown with the default hints.
	 */
	public void updateCityViews() {
		if (selectedCity == null) {
			selectedStore = null;
			txt_city_hint.setVisibility(View.VISIBLE);
			txt_city.setVisibility(View.VISIBLE);
			txt_provinces_hint.setText("省");
			txt_city_hint.setText("市");
			txt_provinces.setText("");
			txt_city.setText("");
		} else if (StringValidator.isEmptyOrPlaceholder(selectedCity.getProvince())) {
			txt_provinces_hint.setText("市");
			if (selectedCity.getProvince().equals(selectedCity.getCity())) {
				txt_city_hint.setVisibility(View.GONE);
				txt_city.setVisibility(View.GONE);
				txt_provinces.setText(selectedCity.getProvince());
			} else {
				txt_city_hint.setVisibility(View.VISIBLE);
				txt_city.setVisibility(View.VISIBLE);
				txt_city_hint.setText("区");
				txt_provinces.setText(selectedCity.getProvince());
				txt_city.setText(selectedCity.getCity());
			}
		} else {
			txt_city_hint.setVisibility(View.VISIBLE);
			txt_city.setVisibility(View.VISIBLE);
			txt_provinces_hint.setText("省");
			txt_city_hint.setText("市");
			txt_provinces.setText(selectedCity.getProvince());
			txt_city.setText(selectedCity.getCity());
		}
	}

}

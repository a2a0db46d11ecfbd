/*
 * Collects a car owner's complaint form and submits it in the background. The complaint type
 * arrives as a broadcast from MineServeSlidingMenuActivity. The car type, province/city and dealer
 * come back through onActivityResult, and the purchase date comes from a popup picker. Car type,
 * city and dealer form a chain held in carTypeId, selectedCity and selectedStore: a new car type
 * clears city and dealer, a new city clears the dealer, and the dealer picker opens only once a
 * city is set. checkInput tests every field, and loadData runs ComplaintSubmitTask on
 * ParallelTaskExecutor.
 */
package com.quavalia.bydfans.mine.activity.serve;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.util.KeyboardUtil;
import com.quavalia.bydfans.util.SharedPrefs;
import com.quavalia.bydfans.util.ToastUtils;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.home.bean.CityBean;
import com.quavalia.bydfans.home.functions.repair.activity.ChoiceStoreActivity;
import com.quavalia.bydfans.home.functions.violation.activity.AddCarSldingMenuActivity;
import com.quavalia.bydfans.home.functions.violation.activity.SelectCityMenuActivity;
import com.quavalia.bydfans.home.functions.violation.bean.CarTypeBean;
import com.quavalia.bydfans.home.functions.winwin.bean.StoresBean;
import com.quavalia.bydfans.view.DateTimePickerPopup;
import com.quavalia.bydfans.view.TitleView;

public class CarFriendComplaintActivity extends BaseActivity implements
		View.OnClickListener {
	private TitleView titleView;
	private RelativeLayout complaintTypeLayout, carTypeLayout, dealerLayout,
			buyDateLayout;
	private RelativeLayout provinceLayout;
	/**
	 * These widgets and fields are package-private, so classes in this package that are handed
	 * this activity, such as the submit listener, the date listener and the submit task, can read
	 * or set them.
	 */
	EditText phoneEdit, nameEdit, contentEdit, vinEdit, carNumEdit,
			serviceShopEdit;
	private TextView submitText, complaintTypeText, dealerText;
	TextView carTypeText;
	private TextView provinceText;
	TextView buyDateText;
	DateTimePickerPopup datePopup;
	CityBean selectedCity;
	StoresBean selectedStore;
	private CarTypeBean carType;
	private String carTypeId;
	String carTypeName;
	String buyDate;
	String choiceMenuContent;
	private int choiceMenuItem;
	String[] menuTypes;

	@Override
	protected int getContentViewId() {
		return R.layout.activity_mine_serve_complaint;
	}

	@Override
	protected void findViews() {
		titleView = (TitleView) findViewById(R.id.view_title);
		complaintTypeLayout = (RelativeLayout) findViewById(R.id.rl_complaint_type);
		carTypeLayout = (RelativeLayout) findViewById(R.id.rl_car_type);
		buyDateLayout = (RelativeLayout) findViewById(R.id.rl_buy_date);
		buyDateLayout.setOnClickListener(this);

		dealerLayout = (RelativeLayout) findViewById(R.id.rl_dealer);
		dealerLayout.setOnClickListener(this);
		provinceLayout = (RelativeLayout) findViewById(R.id.rl_province);
		provinceLayout.setOnClickListener(this);

		phoneEdit = (EditText) findViewById(R.id.edit_phone_num);
		complaintTypeText = (TextView) findViewById(R.id.txt_complaint_type);
		nameEdit = (EditText) findViewById(R.id.edit_name);
		contentEdit = (EditText) findViewById(R.id.edit_complain_content);
		complaintTypeText = (TextView) findViewById(R.id.txt_complaint_type);
		carTypeText = (TextView) findViewById(R.id.txt_car_type);
		titleView.setActivityFinish(this);
		submitText = titleView.getTxt_right();
		submitText.setText("提交");
		submitText.setTextColor(getResources().getColor(R.color.text_blue_1b));

		vinEdit = (EditText) findViewById(R.id.edit_vin_num);
		carNumEdit = (EditText) findViewById(R.id.edit_car_num);
		buyDateText = (TextView) findViewById(R.id.txt_buy_date);
		provinceText = (TextView) findViewById(R.id.txt_province);
		dealerText = (TextView) findViewById(R.id.txt_dealer);
		serviceShopEdit = (EditText) findViewById(R.id.edit_seve_shop);
	}

	@Override
	protected void initGetData() {
		menuTypes = getResources().getStringArray(
				R.array.mine_server_slidmenu_type);
		// The saved car type is one comma-joined string read as id then name, so sp[0] is the id
		// and sp[1] the name; when the id part is empty, sp[1] is never read and the name becomes
		// "".
		String[] sp = SharedPrefs.getStringPref(
				CarFriendComplaintActivity.this,
				getString(R.string.sp_key_file_dicar_qa_cartype_info), 0,
				getString(R.string.sp_key_value_cartype), "").split(",");
		carTypeId = sp[0];
		if (!TextUtils.isEmpty(carTypeId)) {
			carTypeName = sp[1];
		} else {
			carTypeName = "";
		}
		// This needs findViews to have run already, since carTypeText must be bound before its
		// text is set.
		carTypeText.setText(carTypeName);
		// The picker is built once here and reused on every buy-date click; its selection goes to
		// a BirthDateSelectListener that holds this activity.
		datePopup = new DateTimePickerPopup(this, 3);
		datePopup.setOnDateSelectedListener(new BirthDateSelectListener(this));
	}

	@Override
	protected void widgetListener() {
		complaintTypeLayout.setOnClickListener(this);
		carTypeLayout.setOnClickListener(this);
		submitText.setOnClickListener(new ComplaintSubmitClickListener(this));
	}

	@Override
	protected void init() {

	}

	@Override
	public void onClick(View v) {
		Bundle bundle;
		Intent intent;
		switch (v.getId()) {
		case R.id.rl_complaint_type:
			// No result is requested here; the chosen type comes back as a broadcast that
			// onReceive handles.
			ActivityNavigator.startActivityWithExtra(CarFriendComplaintActivity.this,
					MineServeSlidingMenuActivity.class, 0, "mine_menu_tye");
			break;
		case R.id.rl_car_type:// 车系
			intent = new Intent(this, AddCarSldingMenuActivity.class);
			intent.putExtra(getString(R.string.function_test_car_type), 1);
			// Request code 100 is matched with result code 4 in onActivityResult.
			startActivityForResult(intent, 100);
			this.overridePendingTransition(R.anim.menu_enter_right, 0);
			break;
		case R.id.rl_buy_date:// 购车日期
			// The soft keyboard is hidden before the picker is shown centered on the screen.
			KeyboardUtil.toggleSoftInput(false, this);
			datePopup.showAtLocation(v, Gravity.CENTER, 0, 0);
			break;

		case R.id.rl_province:// 投诉地点经销商所在省份
			bundle = new Bundle();
			// Request code 3 pairs with result code 32 in onActivityResult.
			bundle.putString(getString(R.string.function_activity_type), "1");
			ActivityNavigator.startActivityForResult(CarFriendComplaintActivity.this,
					SelectCityMenuActivity.class, bundle, 3);
			break;

		case R.id.rl_dealer:// 经销商
			// The dealer screen is opened with the selected city and the car type name, so without
			// a city a toast asks for one and nothing opens.
			if (selectedCity == null) {
				ToastUtils.showToast(this,
						getString(R.string.please_choice_city));
				break;
			}
			bundle = new Bundle();
			bundle.putParcelable(getString(R.string.activity_city_id),
					selectedCity);
			bundle.putString(getString(R.string.activity_car_id), carTypeName);
			// The static requestType is set to 2 before each launch, because a static field keeps
			// whatever value the last caller left in it; request code 43 pairs with result code 4.
			ChoiceStoreActivity.requestType = 2;
			ActivityNavigator.startActivityForResult(CarFriendComplaintActivity.this,
					ChoiceStoreActivity.class, bundle, 43);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onReceive(Context context, Intent intent) {
		// The action must match the sliding menu's broadcast; the item index defaults to 0, and
		// the content text becomes the complaint type shown.
		if (intent.getAction().equals(
				"com.quavalia.bydfans.mine.activity.serve.MineServeSlidingMenuActivity.sendmenu.data")) {
			choiceMenuItem = intent.getIntExtra("choice_menu_item", 0);
			choiceMenuContent = intent
					.getStringExtra("choice_menu_item_content");
			complaintTypeText.setText(choiceMenuContent);
		}
		super.onReceive(context, intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 4 && requestCode == 100) {
			CarTypeBean newCarType = (CarTypeBean) data
					.getParcelableExtra(getResources()
							.getString(
									R.string.function_violation_car_type));
			// The warning appears only when a car type was already set, the new id differs, and a
			// province or dealer is shown. Example: old id "5", new id "7" and a province shown
			// give the toast; an empty old id gives none.
			if (!TextUtils.isEmpty(carTypeId)
					&& !carTypeId
							.equals(newCarType.getCarTypeId())
					&& (!TextUtils.isEmpty(provinceText.getText().toString()
							.trim()) || !TextUtils.isEmpty(dealerText.getText()
							.toString().trim()))) {
				ToastUtils.showToast(this,
						getString(R.string.please_rechoice_menu));
			}
			carType = newCarType;
			carTypeId = carType.getCarTypeId();
			// The id always changes, but the name and label change only when the returned car type
			// has a series; otherwise the old name stays.
			if (carType.getCarSeries() != null) {
				carTypeName = carType.getCarTypeName();
				carTypeText.setText(carTypeName);
			}
			// Every car-type result clears the city and the dealer, because the dealer screen is
			// opened with both values.
			selectedCity = null;
			provinceText.setText("");
			selectedStore = null;
			dealerText.setText("");
		}
		if (requestCode == 3 && resultCode == 32) {
			selectedCity = (CityBean) data.getExtras().get(
					getString(R.string.activity_function_select_city));
			// When the province and city names are equal, only one is shown; otherwise both are
			// joined by two spaces, e.g. province "A" and city "B" show "A  B".
			if (selectedCity.getProvinceName().equals(selectedCity.getCityName())) {
				provinceText.setText(selectedCity.getCityName());
			} else {
				provinceText.setText(selectedCity.getProvinceName() + "  "
						+ selectedCity.getCityName());
			}
			// A newly chosen city clears any dealer picked for the previous city.
			selectedStore = null;
			dealerText.setText("");
		}
		if (requestCode == 43 && resultCode == 4) {
			selectedStore = (StoresBean) data
					.getParcelableExtra(getString(R.string.activity_dealer_id));
			dealerText.setText(selectedStore.getStoreName());
		}
	}

	/**
	 * Fields are checked in a fixed order, and the first empty one gets a toast and a false
	 * return; the result is true only when all eleven are filled. Edit text is trimmed, so
	 * whitespace alone counts as empty, while the complaint-type and car-type labels are tested
	 * untrimmed.
	 */
	protected boolean checkInput() {
		if (TextUtils.isEmpty(complaintTypeText.getText())) {
			ToastUtils.showToast(this, "类别不能为空");
			return false;
		}
		if (TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
			ToastUtils.showToast(this, "姓名不能为空");
			return false;
		}
		if (TextUtils.isEmpty(phoneEdit.getText().toString().trim())) {
			ToastUtils.showToast(this, "联系电话不能为空");
			return false;
		}
		if (TextUtils.isEmpty(vinEdit.getText().toString().trim())) {
			ToastUtils.showToast(this, "VIN码不能为空");
			return false;
		}
		if (TextUtils.isEmpty(carTypeText.getText())) {
			ToastUtils.showToast(this, "车系不能为空");
			return false;
		}

		if (TextUtils.isEmpty(carNumEdit.getText().toString().trim())) {
			ToastUtils.showToast(this, "车牌号不能为空");
			return false;
		}
		if (TextUtils.isEmpty(buyDateText.getText().toString().trim())) {
			ToastUtils.showToast(this, "购买日期不能为空");
			return false;
		}
		if (TextUtils.isEmpty(provinceText.getText().toString().trim())) {
			ToastUtils.showToast(this, "省份不能为空");
			return false;
		}
		if (TextUtils.isEmpty(dealerText.getText().toString().trim())) {
			ToastUtils.showToast(this, "经销商不能为空");
			return false;
		}
		if (TextUtils.isEmpty(serviceShopEdit.getText().toString().trim())) {
			ToastUtils.showToast(this, "服务店不能为空");
			return false;
		}
		if (TextUtils.isEmpty(contentEdit.getText().toString().trim())) {
			ToastUtils.showToast(this, "投诉内容不能为空");
			return false;
		}

		return true;
	}

	/**
	 * Starts ComplaintSubmitTask on ParallelTaskExecutor with this activity and a loading message;
	 * checkInput is not called here.
	 */
	protected void loadData() {
		ParallelTaskExecutor.execute(new ComplaintSubmitTask(this,
				CarFriendComplaintActivity.this, "加载中...", true));
	}
}

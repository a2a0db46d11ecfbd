/*
 * Lets the user pick the cities where a car's violations are queried. loadCityList fetches the
 * province and city tree through CityListCallback. restoreSelectedCities then flags the car's
 * current cities in that tree and redraws the chosen row, and requestCityInfo sends the chosen
 * keys through AddRemindCallback. selectedCityCount is static; it is reset when the intent data is
 * read and set from the selection. Every touch passes through a GestureDetector with
 * FlingCloseListener first.
 */
package com.quavalia.bydfans.home.functions.violation.activity;

import java.util.ArrayList;

import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.commentbase.model.VehicleBean;
import com.quavalia.bydfans.home.functions.violation.bean.CityListBean;
import com.quavalia.bydfans.home.functions.violation.view.CityListView;
import com.quavalia.bydfans.task.ParallelTaskExecutor;

/**
 * Picks the cities where a car's violations are queried. Type "1" (adding a car) returns the
 * chosen cities' keys and names; type "2" (a saved car) stores them on the server for the car.
 */
public class ViolationSelectCityMenuActivity extends BaseActivity {

	/**
	 * The field is static, so every instance shares it and it outlives this one. It is zeroed in
	 * initGetData and set to the selection size in restoreSelectedCities.
	 */
	public static int selectedCityCount;

	String activityType;
	int sortId;
	VehicleBean carBean;
	ArrayList<CityListBean> cityList;
	ArrayList<CityListBean> selectedCities;
	ArrayList<CityListView> cityListViews;
	CityListView cityListView;
	CitySelectionListener cityChangeListener;
	LinearLayout addCityListLayout;
	LinearLayout selectedCityLayout;
	TextView currentCityText;
	CityListHandler handler;
	private GestureDetector gestureDetector;

	@Override
	protected int getContentViewId() {
		return R.layout.activity_function_violation_select_city_menu;
	}

	@Override
	protected void findViews() {
		addCityListLayout = (LinearLayout) findViewById(R.id.ll_add_city_list);
		selectedCityLayout = (LinearLayout) findViewById(R.id.ll_selected_city);
		currentCityText = (TextView) findViewById(R.id.txt_current_city);
	}

	@Override
	protected void widgetListener() {
		findViewById(R.id.btn_confirm_city).setOnClickListener(new ConfirmSelectionClickListener(this));
	}

	@Override
	protected void initGetData() {
		activityType = getIntent().getStringExtra(getString(R.string.function_activity_type_add_car));
		sortId = getIntent().getIntExtra(getString(R.string.function_activity_type_add_car_sortid), 0);
		carBean = (VehicleBean) getIntent().getSerializableExtra(getString(R.string.intent_key_mycar_bean));
		cityList = new ArrayList<CityListBean>();
		selectedCities = new ArrayList<CityListBean>();
		cityListViews = new ArrayList<CityListView>();
		cityChangeListener = new CitySelectionListener(this);
		handler = new CityListHandler(this);
		selectedCityCount = 0;
		gestureDetector = new GestureDetector(this, new FlingCloseListener(this));
		// The runnable is queued on handler rather than run inline here.
		handler.post(new LocationUpdateRunnable(this));
	}

	@Override
	protected void init() {
		loadCityList();
	}

	void loadCityList() {
		ParallelTaskExecutor.execute(new CityListCallback(this, this, getString(R.string.loading_mention), true));
	}

	/** Marks the car's present cities as chosen. */
	void restoreSelectedCities() {
		// The list is cleared first so that calling this again does not stack entries.
		// setCitySelected only finds cities already in cityList, so the list must be loaded before
		// this runs, and any car city missing from it is skipped.
		selectedCities.clear();
		if (carBean != null && carBean.getViolationList() != null) {
			for (CityListBean city : carBean.getViolationList()) {
				setCitySelected(city, true);
			}
		}
		refreshSelectedCityViews();
		selectedCityCount = selectedCities.size();
	}

	/** Sets the listed city (or province) with the same key as chosen or not. */
	void setCitySelected(CityListBean city, boolean selected) {
		for (CityListBean province : cityList) {
			// The copy holds the province's cities plus the province itself, so a key can match
			// either a city or a whole province without changing the province's own list.
			ArrayList<CityListBean> all = new ArrayList<CityListBean>(province.getList());
			all.add(province);
			for (CityListBean item : all) {
				// Matching is by api key, and the listed entry, not the passed one, is flagged and
				// stored. Entries without a key never match.
				if (item.getApiKey() != null && item.getApiKey().equals(city.getApiKey())) {
					item.setSelected(selected);
					if (selected && !selectedCities.contains(item)) {
						selectedCities.add(item);
					}
					// The search stops at the first key match. When selected is false only the
					// flag changes, and selectedCities keeps its entries.
					return;
				}
			}
		}
	}

	/** Shows the chosen cities in a row, each removed by a click. */
	void refreshSelectedCityViews() {
		selectedCityLayout.removeAllViews();
		for (int i = 0; i < selectedCities.size(); i++) {
			TextView item = (TextView) LayoutInflater.from(this).inflate(R.layout.item_function_violation_selected_city,
					selectedCityLayout, false);
			item.setText(selectedCities.get(i).getName());
			// The listener keeps index i, which matches selectedCities only until the list next
			// changes, so the row must be rebuilt after each change.
			item.setOnClickListener(new RemoveCityClickListener(this, i));
			selectedCityLayout.addView(item);
		}
	}

	/** Shows the located city when the list holds it. */
	void findCityByName(String name) {
		for (CityListBean province : cityList) {
			// This is a substring match. A province match only sets the text and the search goes
			// on, so a city match inside it overrides the text and returns. With no city match the
			// last matching province stays, and with no match at all the text is unchanged.
			if (name.contains(province.getName())) {
				currentCityText.setText(province.getName());
			}
			for (CityListBean city : province.getList()) {
				if (name.contains(city.getName())) {
					currentCityText.setText(city.getName());
					return;
				}
			}
		}
	}

	/** Stores the chosen cities for the car on the server. */
	void requestCityInfo(String apiKeys, String names) {
		ParallelTaskExecutor.execute(new AddRemindCallback(this, this, getString(R.string.loading_mention), true, apiKeys));
	}

	void closeWithAnimation() {
		finish();
		// This is called after finish. The 0 gives the activity beneath no enter animation, while
		// this one plays menu_exit_down as it exits.
		overridePendingTransition(0, R.anim.menu_exit_down);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The detector sees every touch before the child views do. When its listener reports the
		// event handled, the children never get it.
		if (gestureDetector != null && gestureDetector.onTouchEvent(ev)) {
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}
}

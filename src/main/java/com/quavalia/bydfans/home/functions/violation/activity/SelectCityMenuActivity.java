package com.quavalia.bydfans.home.functions.violation.activity;

import java.util.ArrayList;

import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.CityApi;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.dixun.sortlistview.ClearEditText;
import com.quavalia.bydfans.home.bean.CityBean;
import com.quavalia.bydfans.home.bean.CityGroupBean;
import com.quavalia.bydfans.home.functions.stores.adapter.CityExpandableAdapter;
import com.quavalia.bydfans.home.functions.violation.adapter.CityAdapter;
import com.quavalia.bydfans.task.ParallelTaskExecutor;

/**
 * City picker: provinces with their cities, a search over them and the located city. The picked
 * city goes back as a CityBean under activity_function_select_city with result code 32.
 * Extras: function_activity_type ("3": the activity cities, with an "all" entry on top; others:
 * the city list), and function_selcet_city_type (a car type: only the provinces that sell it).
 */
public class SelectCityMenuActivity extends BaseActivity {

	String activityType;
	String carType;
	CityApi cityDataManager;
	ArrayList<CityGroupBean> cityGroups;
	ArrayList<CityBean> searchResults;
	CityBean selectedCity;
	String locatedCity;
	TextView currentCityText;
	ClearEditText searchEditText;
	ExpandableListView cityListView;
	ListView searchListView;
	CityExpandableAdapter menuAdapter;
	CityAdapter searchAdapter;
	SelectCityMessageHandler handler;
	private GestureDetector gestureDetector;

	@Override
	protected int getContentViewId() {
		return R.layout.activity_function_select_city_menu;
	}

	@Override
	protected void findViews() {
		currentCityText = (TextView) findViewById(R.id.txt_current_city);
		searchEditText = (ClearEditText) findViewById(R.id.et_search_city);
		cityListView = (ExpandableListView) findViewById(R.id.elv_city);
		searchListView = (ListView) findViewById(R.id.lv_search_city);
	}

	@Override
	protected void widgetListener() {
		searchEditText.addTextChangedListener(new CitySearchWatcher(this));
		cityListView.setOnGroupClickListener(new CityGroupClickListener(this));
		cityListView.setOnChildClickListener(new CityChildClickListener(this));
		searchListView.setOnItemClickListener(new CityItemClickListener(this));
		findViewById(R.id.ll_current_city).setOnClickListener(new LocationConfirmListener(this));
	}

	@Override
	protected void initGetData() {
		activityType = getIntent().getStringExtra(getString(R.string.function_activity_type));
		if (activityType == null) {
			activityType = "1";
		}
		carType = getIntent().getStringExtra(getString(R.string.function_selcet_city_type));
		cityDataManager = new CityApi();
		cityGroups = new ArrayList<CityGroupBean>();
		searchResults = new ArrayList<CityBean>();
		handler = new SelectCityMessageHandler(this);
		menuAdapter = new CityExpandableAdapter(this);
		menuAdapter.setCities(cityGroups);
		cityListView.setAdapter(menuAdapter);
		searchAdapter = new CityAdapter(this);
		searchAdapter.setCities(searchResults);
		searchListView.setAdapter(searchAdapter);
		searchListView.setVisibility(View.GONE);
		gestureDetector = new GestureDetector(this, new CityFlingGestureListener(this));
		handler.post(new LocationLoadRunnable(this));
	}

	@Override
	protected void init() {
		if (!TextUtils.isEmpty(carType)) {
			ParallelTaskExecutor.execute(new CityListTask(this, this, getString(R.string.loading_mention), true, carType));
		} else {
			showLoadingDialog();
		}
	}

	/** Loads the city groups from the server, showing the loading dialog, when none are shown yet. */
	void showLoadingDialog() {
		if (cityGroups.isEmpty()) {
			ParallelTaskExecutor.execute(new CityListLoadTask(this, this, getString(R.string.loading_mention), true));
		}
	}

	/** Shows the cities whose name holds the text; an empty text shows the groups again. */
	void filterCities(String text) {
		searchResults.clear();
		if (TextUtils.isEmpty(text)) {
			searchListView.setVisibility(View.GONE);
			cityListView.setVisibility(View.VISIBLE);
			return;
		}
		for (CityGroupBean group : cityGroups) {
			if (group.getCities() == null) {
				continue;
			}
			for (CityBean city : group.getCities()) {
				if (city.getName() != null && city.getName().contains(text)) {
					if (city.getProvinceName() == null) {
						city.setProvinceName(group.getName());
					}
					searchResults.add(city);
				}
			}
		}
		searchAdapter.notifyDataSetChanged();
		cityListView.setVisibility(View.GONE);
		searchListView.setVisibility(View.VISIBLE);
	}

	/** Looks the located city up and returns it. */
	void locateCurrentCity() {
		locatedCity = currentCityText.getText().toString();
		ParallelTaskExecutor.execute(new CitySelectTask(this, this, getString(R.string.loading_mention), true));
	}

	/** Puts an "all cities" group on top of the activity cities. */
	static void addAllCitiesGroup(SelectCityMenuActivity activity, ArrayList<CityGroupBean> groups) {
		if (!groups.isEmpty() && "\u5168\u90e8".equals(groups.get(0).getName())) {
			return;
		}
		CityGroupBean all = new CityGroupBean();
		all.setName("\u5168\u90e8");
		all.setCode("");
		all.setCities(new ArrayList<CityBean>());
		groups.add(0, all);
	}

	void closeWithAnimation() {
		finish();
		overridePendingTransition(0, R.anim.menu_exit_right);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (gestureDetector != null && gestureDetector.onTouchEvent(ev)) {
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}
}

/*
 * Shows a pull-to-refresh list of stores for a car type and a city that arrive through the
 * launching intent. init reads those extras into fields and then asks the list to refresh. Each
 * load goes through loadStores, which sets isLoading and passes the page number and refresh mode
 * to a DistributorListCallback run on ParallelTaskExecutor. The adapter shares the single stores
 * list created in initGetData, and a hidden footer view sits below the list for paging status.
 */
package com.quavalia.bydfans.home.functions.testdrive.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.home.bean.CityBean;
import com.quavalia.bydfans.home.functions.testdrive.adapter.TestDriveStoreAdapter;
import com.quavalia.bydfans.home.functions.winwin.bean.StoresBean;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.view.DefaultBgView;
import com.quavalia.bydfans.view.TitleView;
import com.quavalia.bydfans.view.pullview.PullToRefreshBase;
import com.quavalia.bydfans.view.pullview.PullToRefreshListView;

import java.util.ArrayList;

public class DistributorActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener, View.OnClickListener {

	private TitleView titleView;
	DefaultBgView defaultBgView;
	PullToRefreshListView storesListView;
	TestDriveStoreAdapter storesAdapter;
	ArrayList<StoresBean> stores;
	View footerView;
	TextView footerText;
	ProgressBar footerProgress;
	private final int initialPage = 1;
	String carType;
	String cityCode;
	String cityName;
	String carId;
	/**
	 * Package-private, like most fields here, so same-package classes built with this activity,
	 * such as the list callback and scroll listener, can read and update it.
	 */
	boolean isLoading = false;
	boolean isLastPage = false;

	@Override
	protected int getContentViewId() {
		return R.layout.activity_function_distributor;
	}

	@Override
	protected void findViews() {

		titleView = (TitleView) findViewById(R.id.view_title);
		titleView.setActivityFinish(this);
		defaultBgView = (DefaultBgView) findViewById(R.id.view_default);
		storesListView = (PullToRefreshListView) findViewById(R.id.listview_stores);
	}

	@Override
	protected void init() {
		footerView = View.inflate(this, R.layout.pull_to_refresh_footer, null);
		footerText = (TextView) footerView
				.findViewById(R.id.pull_to_refresh_footer_text);
		footerProgress = (ProgressBar) footerView
				.findViewById(R.id.pull_to_refresh_footer_progress);
		// The footer starts hidden and unclickable. It is added before setAdapter below because
		// older ListView versions reject addFooterView once an adapter is set.
		footerView.setVisibility(View.GONE);
		footerView.setEnabled(false);
		footerView.setOnClickListener(this);
		storesListView.getRefreshableView()
				.addFooterView(footerView);

		storesListView.setOnRefreshListener(this);
		storesListView.getRefreshableView()
				.setAdapter(storesAdapter);
		// The launcher must supply the car type, the car id and a CityBean under these
		// resource-string keys. If the intent has no extras at all, getExtras returns null and
		// this line throws.
		carType = getIntent().getExtras().getString(
				getString(R.string.activity_car_type));
		carId = getIntent().getExtras().getString(
				getString(R.string.activity_car_id));
		CityBean city = (CityBean) getIntent().getExtras().get(
				getString(R.string.activity_city_id));
		cityName = city.getCityName();
		cityCode = city.getCityId(); // the picker hands the city by its id (n_city_id)

		// Called last, after the car and city fields are filled, so the first load starts with
		// them set.
		storesListView.refresh();
		
	}

	@Override
	protected void initGetData() {
		storesAdapter = new TestDriveStoreAdapter(this);
		stores = new ArrayList<StoresBean>();
		storesAdapter.setStores(stores);

	}

	@Override
	protected void widgetListener() {

		setListeners();
	}

	/**
	 * The flag is set before the task is queued, so it is already true while the task runs in the
	 * background.
	 */
	final void loadStores(int page, boolean isRefresh) {
		isLoading = true;
		ParallelTaskExecutor.execute(new DistributorListCallback(this,
				page, isRefresh));
	}

	private void setListeners() {
		storesListView.getRefreshableView()
				.setOnItemClickListener(new DistributorItemClickListener(this));

		storesListView.setOnScrollListener(new DistributorScrollListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		}
	}

	@Override
	public void onPullToDownRefresh() {
		// Pulling down always restarts from page 1, the same value as initialPage, with isRefresh
		// set.
		loadStores(1, true);

	}

	@Override
	public void onPullToUpRefresh() {
	}

}

/*
 * Paged store picker. initGetData reads the city and car id from the intent, and init creates the
 * API and calls listView.refresh(). The pull-down and pull-up callbacks run StoreListRequestTask
 * for page 1 or currentPage + 1; the task resets or appends stores, manages the adapter and empty
 * view, and records currentPage. A tap returns the chosen store with result code 4, and the retry
 * view refreshes again after a failure. The static requestType selects the title here and the
 * request made in the task.
 */
package com.quavalia.bydfans.home.functions.repair.activity;

import android.content.Intent;
import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.DealerApi;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.home.bean.CityBean;
import com.quavalia.bydfans.home.functions.repair.adapter.StoreAdapter;
import com.quavalia.bydfans.home.functions.winwin.bean.StoresBean;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.view.DefaultBgView;
import com.quavalia.bydfans.view.TitleView;
import com.quavalia.bydfans.view.pullview.PullToRefreshBase;
import com.quavalia.bydfans.view.pullview.PullToRefreshListView;

import java.util.ArrayList;

public class ChoiceStoreActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener {
	DealerApi service;
	private TitleView titleView;
	DefaultBgView emptyView;
	PullToRefreshListView listView;
	/**
	 * Final and shared with StoreAdapter, so the task changes it in place and notifies the adapter
	 * instead of replacing the list.
	 */
	final ArrayList<StoresBean> stores = new ArrayList<>();
	CityBean city;
	StoreAdapter adapter;
	String carId;
	/**
	 * Last page that loaded successfully. It is set only on success, so a failed pull-up retries
	 * the same next page, e.g. after page 2 a failure leaves it at 2 and the next pull-up asks for
	 * 3 again.
	 */
	int currentPage;
	View retryView;
	/**
	 * Value 1 selects the stores title and the BookingService request; any other value selects the
	 * maintain title and the paged dealer query.
	 */
	public static int requestType = 0;

	@Override
	protected int getContentViewId() {
		return R.layout.activity_function_repair_choice_store;
	}

	@Override
	protected void findViews() {
		titleView = (TitleView) findViewById(R.id.tv_title_choice_store);
		if (requestType == 1) {
			titleView.setTitle(getString(R.string.function_stores));
		} else {
			titleView
					.setTitle(getString(R.string.function_maintain_choice_store));
		}
		listView = (PullToRefreshListView) findViewById(R.id.listview_stores);
		emptyView = (DefaultBgView) findViewById(R.id.view_default);
		emptyView.setContent(R.drawable.test_drive_null, "暂无服务店");
		retryView = findViewById(R.id.txt_retry);
	}

	@Override
	protected void init() {
		service = new DealerApi();
		listView.refresh();
	}

	@Override
	protected void initGetData() {
		Intent intent = getIntent();
		// city must be present, because StoreListRequestTask reads its province and city ids
		// without a null check.
		city = intent.getParcelableExtra(getString(R.string.activity_city_id));
		carId = intent.getStringExtra(getString(R.string.activity_car_id));
	}

	@Override
	protected void widgetListener() {
		listView.setOnRefreshListener(this);
		titleView.setActivityFinish(this);
		this.listView.getRefreshableView()
				.setOnItemClickListener(new StoreItemClickListener(this));
		retryView.setOnClickListener(new StoreRetryClickListener(this));
	}

	private void loadStores(int page) {
		ParallelTaskExecutor.execute(new StoreListRequestTask(this, page));
	}

	@Override
	public void onPullToDownRefresh() {
		loadStores(1);
	}

	@Override
	public void onPullToUpRefresh() {
		loadStores(currentPage + 1);
	}
}

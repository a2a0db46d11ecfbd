/*
 * Test-drive screen built on the two-list base: the order tab shows test-drive bookings and the
 * record tab shows test drives. Each tab has its own 1-based page counter, a refreshing flag set
 * by the wheel listener, a record list and an adapter made on the first result. A load resets the
 * counter on a plain pull-down, the task advances it and requests that page, and the show method
 * replaces the list and updates the footer, wheel and no-more state.
 */
package com.quavalia.bydfans.mine.activity.serve;

import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.model.ListBean;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.mine.adapter.ServeOrderAdapter;
import com.quavalia.bydfans.mine.bean.MineDefaultValueBean;
import com.quavalia.bydfans.mine.bean.MineReservationBean;
import com.quavalia.bydfans.task.ParallelTaskExecutor;

import java.util.ArrayList;

public class TestDriverRecordActivity extends RefreshListActivity {


	/**
	 * Last page fetched for each tab, 0 before any load; the tasks increment the counter before
	 * requesting and decrement it on failure.
	 */
	int orderPage = 0;
	int testPage = 0;

	private final ArrayList<MineReservationBean> orderRecords = new ArrayList<>();
	private final ArrayList<MineReservationBean> testRecords = new ArrayList<>();

	@Override
	protected void init() {
		// Texts and icons are set before super.init, which starts the first order list refresh.
		titleView.setTitle(getString(R.string.record_test_driver_title));
		titleView.getTxt_right().setText(R.string.record_option);
		orderRadio.setText(getString(R.string.record_test_driver_order_title));
		recordRadio.setText(getString(R.string.record_test_driver_test_title));
		orderEmptyIcon.setImageResource(R.drawable.record_drive_blank_car_icon);
		recordEmptyIcon.setImageResource(R.drawable.record_drive_blank_car_icon);
		orderEmptyText.setText(getString(R.string.record_test_driver_order_null_tip));
		recordEmptyText.setText(getString(R.string.record_test_driver_test_null_tip));
		super.init();
	}

	@Override
	public void loadOrderList(int position, String timeLimit) {
		// A pull-down (type 1) restarts from page 0 unless the wheel has just set a page. The flag
		// is cleared either way, so only one load honours it: wheel index 3 sets orderPage to 3,
		// this keeps it, and the task fetches page 4.
		if (!orderRefreshing && position == 1) orderPage = 0;
		orderRefreshing = false;
		ParallelTaskExecutor.execute(new TestDriverOrderTask(this, timeLimit, position));
	}

	@Override
	public void loadRecordList(int position, String timeLimit) {
		if (!testRefreshing && position == 1) testPage = 0;
		testRefreshing = false;
		ParallelTaskExecutor.execute(new TestDriverTestTask(this, timeLimit, position));
	}

	@Override
	protected void widgetListener() {
		super.widgetListener();
		// Attached here because this listener works on the test-drive page counters and flags.
		wheelPopup.setOnPageSelectedListener(new TestDriverRefreshListener(this));
	}

	void showOrderList(ResponseBean response, int position) {
		orderList.onRefreshComplete();
		// Both load types clear the list, so each result replaces it and only the newly fetched
		// page is shown.
		if (position == 1) {
			orderRecords.clear();
		} else if (position == 2) {
			orderRecords.clear();
		}
		// The response object must be a ListBean whose model list is an ArrayList, or these casts
		// throw.
		ArrayList<MineReservationBean> models = (ArrayList<MineReservationBean>) ((ListBean) response.getObject()).getModelList();
		orderRecords.addAll(models);
		// The adapter wraps orderRecords itself, so later results only need notifyDataSetChanged.
		if (orderAdapter == null) {
			orderAdapter = new ServeOrderAdapter(this, orderRecords, 1, 1);
			orderList.getRefreshableView().setAdapter(orderAdapter);
		} else {
			orderAdapter.notifyDataSetChanged();
		}
		// With no records, only the placeholder changes; the footer, wheel and no-more state keep
		// their old values.
		if (orderRecords.size() == 0) {
			orderEmptyView.setVisibility(View.VISIBLE);
		} else {
			orderList.getRefreshableView().setSelection(0);
			orderEmptyView.setVisibility(View.GONE);
			MineDefaultValueBean defValue = (MineDefaultValueBean) response.getExtra();
			// The extra's flag holds the total page count as text; non-numeric text makes parseInt
			// throw.
			int pageCount = Integer.parseInt(defValue.getFlag());
			// After fetching page 2 of 5 the footer reads "2/5" plus the page suffix, the wheel
			// marks index 1, and no-more stays off until orderPage reaches 5.
			orderFootView.getTxt_page_num().setText(orderPage + "/" + pageCount + "页");
			wheelPopup.setPageCount(pageCount, orderPage - 1);
			orderList.setNoMore(orderPage == pageCount);
		}
	}

	/**
	 * Same steps as showOrderList for the test tab, using testPage, testRecords and the record
	 * list.
	 */
	void showTestList(ResponseBean response, int position) {
		recordList.onRefreshComplete();
		if (position == 1) {
			testRecords.clear();
		} else if (position == 2) {
			testRecords.clear();
		}
		ListBean<MineReservationBean> listBean = (ListBean<MineReservationBean>) response.getObject();
		ArrayList<MineReservationBean> models = (ArrayList<MineReservationBean>) listBean.getModelList();
		testRecords.addAll(models);
		if (testAdapter == null) {
			testAdapter = new ServeOrderAdapter(this, testRecords, 1, 2);
			recordList.getRefreshableView().setAdapter(testAdapter);
		} else {
			testAdapter.notifyDataSetChanged();
		}
		if (testRecords.size() == 0) {
			recordEmptyView.setVisibility(View.VISIBLE);
		} else {
			recordList.getRefreshableView().setSelection(0);
			recordEmptyView.setVisibility(View.GONE);
			MineDefaultValueBean defValue = (MineDefaultValueBean) response.getExtra();
			int pageCount = Integer.parseInt(defValue.getFlag());
			recordFootView.getTxt_page_num().setText(testPage + "/" + defValue.getFlag() + "页");
			wheelPopup.setPageCount(Integer.parseInt(defValue.getFlag()), testPage - 1);
			recordList.setNoMore(testPage == pageCount);
		}
	}

	private ServeOrderAdapter orderAdapter;
	private ServeOrderAdapter testAdapter;

	/**
	 * Set by TestDriverRefreshListener before a refresh and cleared by the next load of that tab.
	 */
	boolean orderRefreshing;
	boolean testRefreshing;
}

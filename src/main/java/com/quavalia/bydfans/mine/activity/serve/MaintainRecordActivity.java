/*
 * Shows a two-tab paged list of maintenance records, reservation orders and completed repair
 * orders, on the lists, footers and page wheel inherited from RefreshListActivity. loadOrderList
 * and loadRecordList start background tasks. showOrders and showCompletedOrders take the
 * responses, fill the backing lists, and update the empty view, page footer, wheel and no-more
 * state. Each tab keeps its own page number and loading flag. A page picked on the wheel goes to
 * MaintainTabSelectListener, and certain returns from other screens refresh the completed list.
 */
package com.quavalia.bydfans.mine.activity.serve;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.mine.adapter.CompleteServeAdapter;
import com.quavalia.bydfans.mine.adapter.ServeOrderAdapter;
import com.quavalia.bydfans.mine.bean.MineDefaultValueBean;
import com.quavalia.bydfans.mine.bean.MineRepairOrderBean;
import com.quavalia.bydfans.mine.bean.MineReservationBean;
import com.quavalia.bydfans.commentbase.model.ListBean;
import com.quavalia.bydfans.commentbase.model.ResponseBean;

import java.util.ArrayList;

public class MaintainRecordActivity extends RefreshListActivity {
	private ServeOrderAdapter orderAdapter;
	private CompleteServeAdapter completeAdapter;
	boolean orderLoading, completeLoading;
	/**
	 * The current page of each tab is package-private, so the tasks and wheel listener in this
	 * package can set it; the show methods display it against the page total.
	 */
	int orderPage = 0, completePage = 0;
	/**
	 * The backing lists are final; each response clears or extends them in place rather than
	 * replacing them.
	 */
	private final ArrayList<MineReservationBean> orderItems = new ArrayList<MineReservationBean>();
	private final ArrayList<MineRepairOrderBean> completeList = new ArrayList<MineRepairOrderBean>();

	@Override
	protected void init() {
		// Tab labels, empty icons and tip texts are set before super.init() runs.
		titleView.setTitle(getString(R.string.record_maintain_title));
		titleView.getTxt_right().setText(R.string.record_option);
		orderRadio.setText(getString(R.string.record_maintain_order_title));
		recordRadio.setText(getString(R.string.record_maintain_complete_title));
		orderEmptyIcon.setImageResource(R.drawable.record_maintain_blank_car_icon);
		recordEmptyIcon.setImageResource(R.drawable.record_maintain_blank_car_icon);
		orderEmptyText.setText(getString(R.string.record_maintain_order_null_tip));
		recordEmptyText.setText(getString(R.string.record_maintain_complete_null_tip));
		super.init();
	}

	@Override
	public void loadOrderList(int pageflag, String flag) {
		// The page resets to 0 only when pageflag is 1 and no load is in progress; the flag is
		// then cleared before the task starts.
		if (!orderLoading)
			if (pageflag == 1) {
				orderPage = 0;
			}
		orderLoading = false;
		ParallelTaskExecutor.execute(new MaintainRecordLoadTask(this, flag,
				pageflag));
	}

	@Override
	public void loadRecordList(int pageflag, String flag) {
		// Same rule as loadOrderList, applied to completePage and completeLoading.
		if (!completeLoading)
			if (pageflag == 1) {
				completePage = 0;
			}
		completeLoading = false;
		ParallelTaskExecutor.execute(new MaintainRecordRefreshTask(this, flag,
				pageflag));
	}

	@SuppressWarnings("unchecked")
	void showOrders(ResponseBean bean, int flag) {
		orderList.onRefreshComplete();
		// Flags 1 and 2 both replace the list; any other flag appends the new page. Example: flag
		// 3 with 10 items and 10 new ones gives 20.
		if (flag == 1) {
			orderItems.clear();
		} else if (flag == 2) {
			orderItems.clear();
		}
		ArrayList<MineReservationBean> temp_orderList = ((ListBean<MineReservationBean>) bean
				.getObject()).getModelList();
		orderItems.addAll(temp_orderList);
		// The adapter wraps orderItems itself, so later pages need only notifyDataSetChanged().
		if (orderAdapter == null) {
			orderAdapter = new ServeOrderAdapter(this, orderItems, 3, 1);
			orderList.getRefreshableView().setAdapter(orderAdapter);
		} else {
			orderAdapter.notifyDataSetChanged();
		}
		// An empty result shows the empty view and leaves the footer, wheel and no-more state as
		// they were.
		if (orderItems.size() == 0) {
			orderEmptyView.setVisibility(View.VISIBLE);
		} else {
			orderList.getRefreshableView().setSelection(0);
			orderEmptyView.setVisibility(View.GONE);
			// The page total comes from the response extra's flag string; a non-numeric value
			// makes parseInt throw NumberFormatException.
			final int orderPageSum = Integer
					.parseInt(((MineDefaultValueBean) bean.getExtra()).getFlag());
			orderFootView.getTxt_page_num().setText(
					orderPage + "/" + orderPageSum + "页");
			// Example: page 2 of 5 shows "2/5页", passes index 1 to the wheel, and leaves loading
			// more enabled, since 2 is not 5.
			wheelPopup.setPageCount(orderPageSum,
					orderPage - 1);
			orderList.getRefreshableView()
					.setFooterDividersEnabled(false);
			orderList.setNoMore(orderPage == orderPageSum);
		}
	}

	@SuppressWarnings("unchecked")
	void showCompletedOrders(ResponseBean bean, int flag) {
		recordList.onRefreshComplete();
		// The same rules as showOrders apply, using completeList, completePage and the record
		// tab's views.
		if (flag == 1) {
			completeList.clear();
		} else if (flag == 2) {
			completeList.clear();
		}
		ArrayList<MineRepairOrderBean> temp_orderList = ((ListBean<MineRepairOrderBean>) bean
				.getObject()).getModelList();
		completeList.addAll(temp_orderList);
		if (completeAdapter == null) {
			completeAdapter = new CompleteServeAdapter(this, completeList, 0);
			recordList.getRefreshableView().setAdapter(completeAdapter);
		} else {
			completeAdapter.notifyDataSetChanged();
		}
		if (completeList.size() == 0) {
			recordEmptyView.setVisibility(View.VISIBLE);
		} else {
			recordList.getRefreshableView().setSelection(0);
			recordEmptyView.setVisibility(View.GONE);
			MineDefaultValueBean pageNum = (MineDefaultValueBean) bean.getExtra();
			final int completePageSum = Integer.parseInt(pageNum.getFlag());
			recordFootView.getTxt_page_num().setText(
					completePage + "/" + pageNum.getFlag() + "页");
			wheelPopup.setPageCount(Integer.parseInt(pageNum.getFlag()), completePage
					- 1);
			recordList.getRefreshableView()
					.setFooterDividersEnabled(false);
			recordList.setNoMore(completePage == completePageSum);
		}
	}

	@Override
	protected void widgetListener() {
		super.widgetListener();
		wheelPopup.setOnPageSelectedListener(new MaintainTabSelectListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Returns with request code 48 or 57 and RESULT_OK both refresh only the completed list,
		// not the order list.
		if (requestCode == 48
				&& resultCode == Activity.RESULT_OK) {
			recordList.refresh();
		} else if (requestCode == 57
				&& resultCode == Activity.RESULT_OK) {
			recordList.refresh();
		}
	}

}

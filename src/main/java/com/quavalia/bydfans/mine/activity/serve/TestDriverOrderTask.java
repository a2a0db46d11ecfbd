/*
 * Fetches one page of 20 test-drive bookings for the order tab and hands the result, with the load
 * type, to showOrderList.
 */
package com.quavalia.bydfans.mine.activity.serve;

import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

class TestDriverOrderTask extends RequestTask {
	final TestDriverRecordActivity activity;

	final String carId;

	final int position;

	TestDriverOrderTask(TestDriverRecordActivity activity, String carId, int position) {
		super();
		this.activity = activity;
		this.carId = carId;
		this.position = position;
	}

	@Override
	public ResponseBean sendRequest() {
		// orderPage is raised first, so it names the page requested; after a pull-down resets it
		// to 0, this asks for "1".
		return activity.serviceClient.getCarTestDriveList("20","" + ++activity.orderPage, carId);
	}

	@Override
	public void onSuccess(ResponseBean result) {
		activity.showOrderList(result, position);
	}

	@Override
	public void onFail(ResponseBean result) {
		activity.orderList.onRefreshComplete();
		// Rolls orderPage back so the next load retries the same page.
		activity.orderPage--;
		ToastUtils.showToast(activity, result.getInfo());
	}

}

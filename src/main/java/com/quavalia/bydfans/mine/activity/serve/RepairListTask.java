/*
 * Loads one page of 20 car service records for the order tab of the repair record screen and
 * passes the result, with the load type, to showRepairResult.
 */
package com.quavalia.bydfans.mine.activity.serve;

import android.view.View;

import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

class RepairListTask extends RequestTask {
	final RepairRecordActivity activity;

	final String carId;

	final int position;

	RepairListTask(RepairRecordActivity activity, String carId, int position) {
		super();
		this.activity = activity;
		this.carId = carId;
		this.position = position;
	}

	@Override
	public ResponseBean sendRequest() {
		// The pre-increment makes repairPage the page being requested; a wheel choice that set it
		// to 2 fetches page "3".
		return activity.serviceClient.getCarServiceRecords(carId, "20", "" + ++activity.repairPage);
	}

	@Override
	public void onSuccess(ResponseBean result) {
		activity.showRepairResult(result, position);
	}

	@Override
	public void onFail(ResponseBean result) {
		activity.orderList.onRefreshComplete();
		activity.orderEmptyView.setVisibility(View.VISIBLE);
		// Undoes the increment so a retry requests the same page; the empty placeholder is shown
		// and the pull indicator is stopped first.
		activity.repairPage--;
		ToastUtils.showToast(activity, result.getInfo());
	}

}

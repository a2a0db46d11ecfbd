/*
 * Loads one page of 20 service reservations for the record tab of the repair record screen and
 * hands the result, with the load type, to showRecordResult.
 */
package com.quavalia.bydfans.mine.activity.serve;

import android.view.View;

import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

class RecordListTask extends RequestTask {
	final RepairRecordActivity activity;

	final String carId;

	final int position;

	RecordListTask(RepairRecordActivity activity, String carId, int position) {
		super();
		this.activity = activity;
		this.carId = carId;
		this.position = position;
	}

	@Override
	public ResponseBean sendRequest() {
		// The page counter is advanced before the request, so it names the page being fetched;
		// starting from 0, this asks for page "1".
		return activity.serviceClient.getServiceReservations(carId, "20", "" + ++activity.recordPage);
	}

	@Override
	public void onSuccess(ResponseBean result) {
		activity.showRecordResult(result, position);
	}

	@Override
	public void onFail(ResponseBean result) {
		activity.recordList.onRefreshComplete();
		activity.recordEmptyView.setVisibility(View.VISIBLE);
		// Rolls the counter back so the next attempt asks for the same page again.
		activity.recordPage--;
		ToastUtils.showToast(activity, result.getInfo());
	}

}

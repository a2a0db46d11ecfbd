/*
 * Loads one page of 20 maintenance reservations for carId and passes the result with position to
 * showCompletedOrders. completePage moves forward before the request and back on failure. A
 * failure also ends the recordList refresh and shows the empty view.
 */
package com.quavalia.bydfans.mine.activity.serve;

import android.view.View;

import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

class MaintainRecordRefreshTask extends RequestTask {
	final MaintainRecordActivity activity;
	final String carId;
	final int position;
	
	MaintainRecordRefreshTask(MaintainRecordActivity activity, String carId, int position) {
		this.activity = activity;
		this.carId = carId;
		this.position = position;
	}
	
	@Override
	public ResponseBean sendRequest() {
		return activity.serviceClient.getMaintenanceReservations(carId, "20", "" + (++activity.completePage));
	}

	@Override
	public void onSuccess(ResponseBean paramResponseBean) {
		activity.showCompletedOrders(paramResponseBean, position);
	}

	@Override
	public void onFail(ResponseBean paramResponseBean) {
		activity.recordList.onRefreshComplete();
		activity.recordEmptyView.setVisibility(View.VISIBLE);
		// Undoes the pre-increment, so a retry requests the same page again.
		activity.completePage -= 1;
		ToastUtils.showToast(activity, paramResponseBean.getInfo());
	}
}

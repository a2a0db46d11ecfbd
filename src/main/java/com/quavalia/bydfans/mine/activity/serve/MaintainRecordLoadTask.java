/*
 * Loads one page of 20 maintenance records for carId into the first tab. orderPage is incremented
 * before the request and decremented on failure. After a failed load it therefore again names the
 * last page that arrived.
 */
package com.quavalia.bydfans.mine.activity.serve;

import android.view.View;

import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

class MaintainRecordLoadTask extends RequestTask {
	final MaintainRecordActivity activity;
	final String carId;
	final int position;
	
	MaintainRecordLoadTask(MaintainRecordActivity activity, String carId, int position) {
		this.activity = activity;
		this.carId = carId;
		this.position = position;
	}

	@Override
	public ResponseBean sendRequest() {
		// With orderPage at 0 this asks for page "1" and leaves orderPage at 1.
		return activity.serviceClient.getMaintenanceRecords(carId, "20", "" + (++activity.orderPage));
	}

	@Override
	public void onSuccess(ResponseBean paramResponseBean) {
		activity.showOrders(paramResponseBean, position);
	}

	@Override
	public void onFail(ResponseBean paramResponseBean) {
		activity.orderList.onRefreshComplete();
		activity.orderEmptyView.setVisibility(View.VISIBLE);
		activity.orderPage -= 1;
		ToastUtils.showToast(activity, paramResponseBean.getInfo());
	}
}

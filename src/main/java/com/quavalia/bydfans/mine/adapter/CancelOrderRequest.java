/*
 * Cancels one reservation on the server in the background, and on success marks the row cancelled
 * in place. ServeOrderAdapter.cancelOrder runs it on ParallelTaskExecutor, and sendRequest picks
 * the endpoint.
 */
package com.quavalia.bydfans.mine.adapter;

import android.content.Context;

import com.quavalia.bydfans.api.CarServiceClient;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.mine.bean.MineReservationBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

class CancelOrderRequest extends RequestTask {
	final ServeOrderAdapter adapter;
	final MineReservationBean order;

	CancelOrderRequest(ServeOrderAdapter adapter, Context context, String tips, boolean showDialog, MineReservationBean order) {
		super(context, tips, showDialog);
		this.adapter = adapter;
		this.order = order;
	}

	@Override
	public ResponseBean sendRequest() {
		// Reservation "1" goes to deleteCarService; any other value goes to
		// deleteMaintenanceReservation.
		if (order.getReservation().equals("1"))
			return new CarServiceClient().deleteCarService(order.getSid() + "");
		else
			return new CarServiceClient().deleteMaintenanceReservation(order.getSid() + "");
	}

	@Override
	public void onSuccess(ResponseBean data) {
		// Status "3" falls in the -1/3 case of ServeOrderAdapter.bindView, so the refreshed row
		// shows that status text and loses its cancel button.
		order.setStatus("3");
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onFail(ResponseBean data) {
		ToastUtils.showToast(adapter.context,data.getInfo());
	}
}

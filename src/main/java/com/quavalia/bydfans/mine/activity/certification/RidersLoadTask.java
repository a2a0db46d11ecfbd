/*
 * Loads the existing riders certification record by calling getFansOrComplaintRecords with 1. The
 * response goes to onInfoLoaded only when its status is "10000"; other statuses are ignored. A
 * failed request shows the server message and closes the screen.
 */
package com.quavalia.bydfans.mine.activity.certification;

import android.content.Context;

import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

class RidersLoadTask extends RequestTask {

	final MineCTRidersActivity activity;

	RidersLoadTask(MineCTRidersActivity activity, Context context,
			String message, boolean cancelable) {
		super(context, message, cancelable);
		this.activity = activity;
	}

	@Override
	public ResponseBean sendRequest() {
		return activity.requestModel.getFansOrComplaintRecords(1);
	}

	@Override
	public void onSuccess(ResponseBean response) {
		if (response.getStatus().equals("10000")) {
			this.activity.onInfoLoaded(response);
		}
	}

	@Override
	public void onFail(ResponseBean response) {
		ToastUtils.showToast(this.activity, response.getInfo());
		this.activity.finish();
	}
}

/*
 * Fetches the user's existing fans certification record by calling getFansOrComplaintRecords with
 * 0. The response goes to handleResponse only when its status is "10000"; any other status
 * reaching onSuccess is ignored.
 */
package com.quavalia.bydfans.mine.activity.certification;

import android.content.Context;

import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

class FansLoadTask extends RequestTask {
	final MineCTFansActivity activity;

	FansLoadTask(MineCTFansActivity activity, Context context, String message,
				 boolean cancelable) {
		super(context, message, cancelable);
		this.activity = activity;
	}

	@Override
	public ResponseBean sendRequest() {
		return this.activity.certPresenter.getFansOrComplaintRecords(0);
	}

	@Override
	public void onSuccess(ResponseBean response) {
		if (response.getStatus().equals("10000")) {
			this.activity.handleResponse(response);
		}
	}

	@Override
	public void onFail(ResponseBean response) {
		ToastUtils.showToast(this.activity, response.getInfo());
		// A failed load closes the screen after the toast, so the form is never left open without
		// its data.
		this.activity.finish();
	}
}

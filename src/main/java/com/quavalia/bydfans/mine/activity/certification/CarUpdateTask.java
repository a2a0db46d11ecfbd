/*
 * Sends a new car number for the car being edited. On success it returns that number to the caller
 * with RESULT_OK under the car-info key and closes the editor. On failure it shows only the
 * server's info message and the editor stays open.
 */
package com.quavalia.bydfans.mine.activity.certification;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

class CarUpdateTask extends RequestTask {
	final MineCTCarActivity activity;

	CarUpdateTask(MineCTCarActivity activity, Context context, String message,
			boolean cancelable) {
		super(context, message, cancelable);
		this.activity = activity;
	}

	@Override
	public ResponseBean sendRequest() {
		// The car is identified by carInfo's getReserveTwo value, so carInfo and carNumber must
		// both be set before the task runs.
		return this.activity.carPresenter.updateCarNo(
				this.activity.carInfo.getReserveTwo(), this.activity.carNumber);
	}

	@Override
	public void onSuccess(ResponseBean response) {
		ToastUtils.showToast(this.activity,
				this.activity.getString(R.string.mine_updata_carno));
		// The extra carries the plain number string, not the car object, under the same key that
		// CarItemClickListener used to pass the car in.
		activity.setResult(Activity.RESULT_OK,
				new Intent().putExtra(
						activity.getString(R.string.intent_key_carinfo),
						activity.carNumber));
		activity.finish();
	}

	@Override
	public void onFail(ResponseBean response) {
		ToastUtils.showToast(this.activity, response.getInfo());
	}
}

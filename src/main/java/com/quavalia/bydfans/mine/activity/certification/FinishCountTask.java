/*
 * Fetches the car list through a new CarOwnerApi and passes the number of cars, as a decimal
 * string, to the finish screen's highlightText. A failure only shows the server's info message.
 */
package com.quavalia.bydfans.mine.activity.certification;

import com.quavalia.bydfans.api.CarOwnerApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

import java.util.ArrayList;

class FinishCountTask extends RequestTask {
	final MineCTFinishActivity activity;

	FinishCountTask(MineCTFinishActivity activity) {
		this.activity = activity;
	}

	@Override
	public ResponseBean sendRequest() {
		return new CarOwnerApi().getCarList();
	}

	@Override
	public void onSuccess(ResponseBean response) {
		// Only the size is used, so the element type is never read; an empty list gives "0".
		ArrayList cars = (ArrayList) response
				.getObject();
		this.activity.highlightText(String.valueOf(cars.size()));
	}

	@Override
	public void onFail(ResponseBean response) {
		ToastUtils.showToast(this.activity, response.getInfo());
	}
}

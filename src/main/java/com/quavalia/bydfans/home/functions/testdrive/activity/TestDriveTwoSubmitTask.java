/*
 * Posts the booking for FunctionTestDriverActivityTwo through its orderApi. It uses the car type
 * code, province code, city id, dealer id, date and name that validateForm left in the activity's
 * fields, with the phone read at send time. On success the dealer's store map opens and the form
 * closes. On failure the server message is shown unless the status is excluded.
 */
package com.quavalia.bydfans.home.functions.testdrive.activity;

import android.content.Context;
import android.os.Bundle;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.home.functions.stores.activity.FranchiseStoreMapActivity;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.util.ToastUtils;

class TestDriveTwoSubmitTask extends RequestTask {
	final FunctionTestDriverActivityTwo activity;

	TestDriveTwoSubmitTask(FunctionTestDriverActivityTwo activity, Context context,
			String message, boolean isLoading) {
		super(context, message, isLoading);
		this.activity = activity;
	}

	@Override
	public ResponseBean sendRequest() {
		String phone = activity.phoneEdit.getText().toString();
		// selectedCity and selectedStore are used without null checks. submitOrder starts this
		// task only after validateForm has confirmed both.
		return activity.orderApi.submitBooking(activity.carTypeCode,
				activity.selectedCity.getProvinceCode(), activity.selectedCity.getCityId(),
				activity.selectedStore.getId(), activity.date, activity.name, phone);
	}

	@Override
	public void onSuccess(ResponseBean rb) {
		// The map screen's shared mode flag is set to 2 here, whereas the dealer map click sets 1.
		FranchiseStoreMapActivity.functionType = 2;
		Bundle bundle = new Bundle();
		bundle.putParcelable(activity.getString(R.string.function_stores_data),
				activity.selectedStore);
		ActivityNavigator.startActivity(activity,
				FranchiseStoreMapActivity.class, bundle);
		activity.finish();
	}

	@Override
	public void onFail(ResponseBean rb) {
		// A "-10000" status fails without a toast.
		if (!rb.getStatus().equals("-10000")) {
			ToastUtils.showToast(activity, rb.getInfo());
		}
	}
}

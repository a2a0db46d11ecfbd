/*
 * Sends the test-drive booking for FunctionTestDriverActivity and, on success, opens the store map
 * for the chosen dealer and closes the form. The request reads the activity's fields at send time:
 * car type name, appointment date, city id, name and province code, dealer id, driver name, the
 * phone as typed, and an optional salesman id.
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

class TestDriveSubmitTask extends RequestTask {
	final FunctionTestDriverActivity activity;

	TestDriveSubmitTask(FunctionTestDriverActivity activity, Context context,
			String message, boolean isLoading) {
		super(context, message, isLoading);
		this.activity = activity;
	}

	@Override
	public ResponseBean sendRequest() {
		String phone = activity.phoneEdit.getText().toString();
		// With no selected mechanic, the salesman id is sent as an empty string.
		String salesman = "";
		if (activity.selectedMechanic != null) {
			salesman = activity.selectedMechanic.getId();
		}
		// selectedCity and selectedStore are dereferenced without checks, so both must be set
		// before this task runs.
		return activity.positionHelper.submitCarService(activity.carTypeName,
				activity.appointmentDate, activity.selectedCity.getCityId(),
				activity.selectedCity.getCity(), activity.selectedCity.getProvinceCode(),
				activity.selectedCity.getProvince(), activity.selectedStore.getId(),
				activity.driverName, phone, salesman);
	}

	@Override
	public void onSuccess(ResponseBean rb) {
		// functionType is set to 2 before the map opens. The bundle also carries the dealer and a
		// success subject text.
		FranchiseStoreMapActivity.functionType = 2;
		Bundle bundle = new Bundle();
		bundle.putParcelable(activity.getString(R.string.function_stores_data),
				activity.selectedStore);
		bundle.putString("subject", activity.getString(R.string.activity_order_test_diver_success));
		ActivityNavigator.startActivity(activity,
				FranchiseStoreMapActivity.class, bundle);
		activity.finish();
	}

	@Override
	public void onFail(ResponseBean rb) {
		// A status of "-10000" produces no toast. Any other failure shows its info text.
		if (!rb.getStatus().equals("-10000")) {
			ToastUtils.showToast(activity, rb.getInfo());
		}
	}
}

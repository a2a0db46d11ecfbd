/*
 * Looks up the located city by name through the activity's testDriveHelper and, on success, makes
 * it the selected city. Setting a city this way also clears the dealer display: updateCityViews
 * runs, the phone and map row is hidden, and the dealer name is emptied. A failure only shows the
 * server message.
 */
package com.quavalia.bydfans.home.functions.testdrive.activity;

import android.content.Context;
import android.view.View;

import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.home.bean.CityBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

class TestDriveCityTask extends RequestTask {
	final FunctionTestDriverActivity activity;

	TestDriveCityTask(FunctionTestDriverActivity activity, Context context,
			String message, boolean isLoading) {
		super(context, message, isLoading);
		this.activity = activity;
	}

	@Override
	public ResponseBean sendRequest() {
		return activity.testDriveHelper.getCityByName(activity.locationCity);
	}

	@Override
	public void onSuccess(ResponseBean rb) {
		activity.selectedCity = (CityBean) rb.getObject();
		activity.updateCityViews();
		activity.phoneAndMapLayout.setVisibility(View.GONE);
		activity.agencyName.setText("");
	}

	@Override
	public void onFail(ResponseBean rb) {
		ToastUtils.showToast(activity, rb.getInfo());
	}
}

/*
 * Submits a car complaint through AccountApi.submitCarComplain. Each form value is read from the
 * activity's views and trimmed when sendRequest runs. The chosen province, city and store ids,
 * carTypeName and the type index go with them. Success toasts and finishes; failure toasts the
 * response info.
 */
package com.quavalia.bydfans.mine.activity.serve;

import android.content.Context;

import com.quavalia.bydfans.api.AccountApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

class ComplaintSubmitTask extends RequestTask {
	final CarFriendComplaintActivity activity;
	
    ComplaintSubmitTask(CarFriendComplaintActivity activity, Context paramContext, String msg,
                          boolean paramBoolean) {
        super(paramContext, msg, paramBoolean);
        this.activity = activity;
	}

	@Override
	public com.quavalia.bydfans.commentbase.model.ResponseBean sendRequest() {
		String typeIndex = "";

		// The index of choiceMenuContent in menuTypes is sent as a string: with types A, B, C and
		// choice B it is "1". With no match it stays empty, and with repeats the last match wins.
		for (int i = 0; i < activity.menuTypes.length; i++) {
			if (activity.choiceMenuContent.equals(activity.menuTypes[i])) {
				typeIndex = "" + i;
			}
		}

		com.quavalia.bydfans.api.AccountApi localAccountApi = new AccountApi();
		// selectedCity and selectedStore are dereferenced here, so both must be set before the
		// task runs.
		return localAccountApi.submitCarComplain(activity.nameEdit.getText().toString().trim(), "" + typeIndex,
				activity.vinEdit.getText().toString().trim(), activity.carTypeText.getText().toString().trim(),
				activity.carNumEdit.getText().toString().trim(), activity.buyDateText.getText().toString().trim(), activity.selectedCity.getProvinceId(),
				activity.selectedCity.getId(), activity.selectedStore.getId(), activity.serviceShopEdit.getText().toString().trim(), activity.phoneEdit.getText().toString().trim(),
				activity.carTypeName, activity.contentEdit.getText().toString().trim());
	}

	@Override
	public void onSuccess(ResponseBean localResponseBean) {
		ToastUtils.showToast(activity, "投诉成功");
		activity.finish();
	}

	@Override
	public void onFail(ResponseBean paramResponseBean) {
		ToastUtils.showToast(activity, paramResponseBean.getInfo());
	}
}

/*
 * Submits the riders club certification fields held on the activity through requestModel, together
 * with the logged-in user name from the shared user info. On success it confirms, returns
 * RESULT_OK, finishes the form and opens the finish screen with code "0". On failure it shows only
 * the server message and keeps the form open.
 */
package com.quavalia.bydfans.mine.activity.certification;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.util.ToastUtils;

class RidersCommitTask extends RequestTask {

	final MineCTRidersActivity activity;

	RidersCommitTask(MineCTRidersActivity activity, Context context,
			String message, boolean cancelable) {
		super(context, message, cancelable);
		this.activity = activity;
	}

	@Override
	public ResponseBean sendRequest() {
		// city must be set before submitting, since its province and city codes are read directly
		// here. The logged-in name and the activity's userName are sent as separate arguments.
		return this.activity.requestModel.addClubCertification(
				this.activity.qqGroupNumber, TApplication.userInfo
						.getUserName(), this.activity.userName,
				this.activity.phone, this.activity.ridersName,
				this.activity.scale, this.activity.remark,
				this.activity.city.getProvinceCode(),
				this.activity.city.getCityCode(), this.activity.address,
				this.activity.eventName, this.activity.qqNumber, activity.riderId);
	}

	@Override
	public void onSuccess(final ResponseBean response) {
		ToastUtils.showToast(
				this.activity,
				this.activity
						.getString(R.string.mine_cttider_commit_check_success));
		this.activity.setResult(Activity.RESULT_OK);
		// finish only schedules the close, so the activity remains usable as the context for the
		// calls below.
		this.activity.finish();
		Bundle bundle = new Bundle();
		bundle.putString(
				activity.getString(R.string.intent_key_username),
				TApplication.userInfo.getUserName());
		bundle.putString(
				activity.getString(R.string.intent_key_code),
				"0");
		// The value 3 makes FinishClickListener reopen the riders form. It is set before the start
		// call because that listener reads the static field.
		MineCTFinishActivity.certType = 3;
		ActivityNavigator.startActivity(
				this.activity, MineCTFinishActivity.class, bundle);
	}

	@Override
	public void onFail(ResponseBean response) {
		ToastUtils.showToast(this.activity, response.getInfo());
	}
}

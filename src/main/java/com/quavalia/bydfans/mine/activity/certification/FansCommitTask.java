/*
 * Submits the fans certification form held in the activity's fields through certPresenter. On
 * success it shows a confirmation, returns RESULT_OK, finishes the form and opens the finish
 * screen with the user name and code "0". On failure it shows only the server message and keeps
 * the form open.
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

class FansCommitTask extends RequestTask {
	final MineCTFansActivity activity;

	FansCommitTask(MineCTFansActivity activity, Context context,
			String message, boolean cancelable) {
		super(context, message, cancelable);
		this.activity = activity;
	}

	@Override
	public ResponseBean sendRequest() {
		// carType and city must be set before submitting, because getCarTypeId and the code getters
		// are called on them directly.
		return this.activity.certPresenter.addFansCertification(
				this.activity.username, this.activity.name,
				this.activity.tel, this.activity.sex,
				this.activity.carType.getCarTypeId(), this.activity.age,
				this.activity.idCard,
				this.activity.city.getProvinceCode(),
				this.activity.city.getCityCode(), this.activity.address,
				this.activity.company, this.activity.job,
				this.activity.weibo, this.activity.otherForum,
				this.activity.userId);
	}

	@Override
	public void onSuccess(ResponseBean response) {
		ToastUtils.showToast(this.activity, this.activity
				.getString(R.string.mine_ctfans_commit_check_success));
		// finish only schedules the close, so the activity can still serve as the context for
		// getString and for starting the next screen below.
		this.activity.setResult(Activity.RESULT_OK);
		this.activity.finish();
		Bundle bundle = new Bundle();
		// The user name comes from the shared TApplication user info, not from the form's username
		// field.
		bundle.putString(this.activity.getString(R.string.intent_key_username),
				TApplication.userInfo.getUserName());
		bundle.putString(this.activity.getString(R.string.intent_key_code),
				"0");
		// certType is static and is set before the start call, because FinishClickListener reads
		// it there. The value 2 makes that listener reopen this fans form.
		MineCTFinishActivity.certType = 2;
		ActivityNavigator.startActivity(this.activity, MineCTFinishActivity.class,
				bundle);
	}

	@Override
	public void onFail(ResponseBean response) {
		ToastUtils.showToast(this.activity, response.getInfo());
	}
}

/*
 * Routes the finish screen's button by the static certType that the submitting task set. A value
 * of 1 goes to the owner form or the car list, depending on statusCode. A value of 2 reopens the
 * fans form and 3 the riders form, both with this screen's user name and statusCode as extras. Any
 * other certType does nothing.
 */
package com.quavalia.bydfans.mine.activity.certification;

import android.os.Bundle;
import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.ActivityNavigator;

class FinishClickListener implements View.OnClickListener {

	final MineCTFinishActivity activity;

	FinishClickListener(MineCTFinishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (MineCTFinishActivity.certType == 1) {
			// For certType 1, statusCode "2" starts the owner form through startActivityAndFinish,
			// and "1" starts the car list while this screen stays. Any other code does nothing.
			if ("2".equals(this.activity.statusCode)) {
				ActivityNavigator.startActivityAndFinish(activity, MineCarOwnersCTActivity.class);
			} else if ("1".equals(this.activity.statusCode)) {
				ActivityNavigator.startActivity(activity, MineCarActivity.class);
			}
		} else if (MineCTFinishActivity.certType == 2) {
			// The fans and riders branches build the same two extras, so those forms receive the
			// status this screen was opened with.
			Bundle bundle = new Bundle();
			bundle.putString(activity.getString(R.string.intent_key_username),
					this.activity.userName);
			bundle.putString(activity.getString(R.string.intent_key_code),
					this.activity.statusCode);
			ActivityNavigator.startActivityAndFinish(activity, MineCTFansActivity.class,
					bundle);
		} else if (MineCTFinishActivity.certType == 3) {
			Bundle bundle = new Bundle();
			bundle.putString(activity.getString(R.string.intent_key_username),
					this.activity.userName);
			bundle.putString(activity.getString(R.string.intent_key_code),
					this.activity.statusCode);
			ActivityNavigator.startActivityAndFinish(activity, MineCTRidersActivity.class,
					bundle);
		}
	}
}

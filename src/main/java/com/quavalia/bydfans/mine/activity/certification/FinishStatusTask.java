/*
 * Queries the car number through AccountApi. When the response carries one, it shows the finish
 * screen's autoInfoButton with a label chosen from that number. A null object leaves the button as
 * it was, and a failure only shows a toast.
 */
package com.quavalia.bydfans.mine.activity.certification;

import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.AccountApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

class FinishStatusTask extends RequestTask {
	final MineCTFinishActivity activity;

	FinishStatusTask(MineCTFinishActivity activity) {
		this.activity = activity;
	}

	@Override
	public ResponseBean sendRequest() {
		AccountApi api = new AccountApi();
		return api.queryCarNum();
	}

	@Override
	public void onSuccess(ResponseBean response) {
		if (response.getObject() != null) {
			// The object is cast to String, so the API must return the number as text. "0" selects
			// the edit-info label, and any other value selects the auto-info label.
			String carNum = (String) response.getObject();
			this.activity.autoInfoButton.setVisibility(View.VISIBLE);
			if (carNum.equals("0")) {
				this.activity.autoInfoButton.setText(this.activity
						.getString(R.string.mine_ct_edit_info));
			} else {
				this.activity.autoInfoButton.setText(this.activity
						.getString(R.string.mine_ct_auto_info));
			}
		}
	}

	@Override
	public void onFail(ResponseBean response) {
		ToastUtils.showToast(this.activity, response.getInfo());
	}
}

/*
 * Fetches one page of 20 test-drive records for the record tab and passes the result, with the
 * load type, to showTestList.
 */
package com.quavalia.bydfans.mine.activity.serve;

import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

class TestDriverTestTask extends RequestTask {
	final TestDriverRecordActivity activity;

	final String carId;

	final int position;

	TestDriverTestTask(TestDriverRecordActivity activity, String carId, int position) {
		super();
		this.activity = activity;
		this.carId = carId;
		this.position = position;
	}

	@Override
	public ResponseBean sendRequest() {
		// testPage is advanced before the request, so it names the page fetched, starting from "1"
		// after a reset.
		return activity.serviceClient.getTestDriveList(carId, "20", "" + ++activity.testPage);
	}

	@Override
	public void onSuccess(ResponseBean result) {
		activity.showTestList(result, position);
	}

	@Override
	public void onFail(ResponseBean result) {
		activity.recordList.onRefreshComplete();
		// Reverts the advance so the next load retries the same page; the pull indicator is
		// stopped first.
		activity.testPage--;
		ToastUtils.showToast(activity, result.getInfo());
	}

}

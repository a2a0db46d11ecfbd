/*
 * Request task that removes one collected entry for the current user through
 * BydForumApi.removeInformation and reports the outcome. On success it shows the uncollect-success
 * toast and calls the adapter's controller.onDone; on failure it toasts the server's info message,
 * using the CollectAdapter's package-visible context.
 */
package com.quavalia.bydfans.mine.adapter;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.BydForumApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

class UncollectRequestCallback extends RequestTask {
	final CollectAdapter adapter;
	final String collectId;

	UncollectRequestCallback(CollectAdapter collectAdapter,
			String collectId) {
		this.adapter = collectAdapter;
		this.collectId = collectId;

	}

	@Override
	public ResponseBean sendRequest() {
		BydForumApi api = new BydForumApi();
		// Reads the user id from TApplication.userInfo, so a logged-in user is expected.
		return api.removeInformation(TApplication.userInfo.getUserId(),
				collectId);
	}

	@Override
	public void onSuccess(ResponseBean result) {
		ToastUtils.showToast(adapter.context, adapter.context
				.getString(R.string.bbs_toast_uncollect_success));
		adapter.controller.onDone();
	}

	@Override
	public void onFail(ResponseBean result) {
		ToastUtils.showToast(adapter.context, result.getInfo());
	}

}

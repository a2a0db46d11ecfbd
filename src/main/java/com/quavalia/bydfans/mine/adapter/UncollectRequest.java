/*
 * Request task that deletes a question favourite by its collect id through BydForumApi. On success
 * it shows the uncollect-success toast using QaListAdapter's context and passes the same id to the
 * adapter's callback. On failure it shows the response's info text.
 */
package com.quavalia.bydfans.mine.adapter;

import android.content.Context;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.BydForumApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

class UncollectRequest extends RequestTask {

	final QaListAdapter adapter;

	final String collectId;

	UncollectRequest(QaListAdapter adapter, Context context, String tip,
                          boolean cancelable, String collectId) {
		super(context, tip, cancelable);
		this.adapter = adapter;
		this.collectId = collectId;
	}

	@Override
	public ResponseBean sendRequest() {
		return new BydForumApi().deleteQuestionFavorite(collectId);
	}

	@Override
	public void onSuccess(ResponseBean response) {
		ToastUtils.showToast(this.adapter.context,
				this.adapter.context
						.getString(R.string.bbs_toast_uncollect_success));
		// The callback receives the same collect id that was sent in the request.
		adapter.callback.onValue(collectId);
	}

	@Override
	public void onFail(ResponseBean response) {
		// The toast text comes straight from the failed response's info.
		ToastUtils.showToast(this.adapter.context, response.getInfo());
	}
}

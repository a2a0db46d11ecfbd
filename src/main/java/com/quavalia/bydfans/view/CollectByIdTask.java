/*
 * Sends a collect request for one id through BydForumApi.addInformation and reports the result
 * with toasts on the owning ShareView's context. On success it casts that context to
 * NewsDetailActivity, and it closes the share panel through the vanish listener when one is set.
 */
package com.quavalia.bydfans.view;

import android.content.Context;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.BydForumApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.dicar.activity.NewsDetailActivity;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

class CollectByIdTask extends RequestTask {
	final ShareView owner;
	final String collectId;

	CollectByIdTask(final ShareView owner, Context mContext, String mMessage, boolean isLoding,
			String collectId) {
		super(mContext, mMessage, isLoding);
		this.owner = owner;
		this.collectId = collectId;
	}

	@Override
	public ResponseBean sendRequest() {
		BydForumApi bsApi = new BydForumApi();
		return bsApi.addInformation(collectId);
	}

	@Override
	public void onSuccess(ResponseBean r) {
		final NewsDetailActivity activity = (NewsDetailActivity) owner.context;
		if (activity.getLoading()) {// 如果已经收藏过
			ToastUtils.showToast(owner.context, owner.context.getString(R.string.bbs_toast_already_success));
		} else {
			ToastUtils.showToast(owner.context, owner.context.getString(R.string.bbs_toast_collect_success));
		}
		// The flag is set only after the toast is chosen. The first success reads false and shows
		// the collected message, and any later success shows the already-collected message.
		activity.setLoading(true);
		if (owner.vanishListener != null) {
			owner.vanishListener.onVanis();
		}
	}

	@Override
	public void onFail(ResponseBean r) {
		ToastUtils.showToast(owner.context, r.getInfo());
	}
}

/*
 * Adds the thread named by the "id" entry of collectParams to the current user's favourites via
 * BydForumApi.addFavoriteThread, then shows a toast and calls the share view's vanish listener.
 * The request reads collectParams, which ShareView fills only through setMapCollect, so that call
 * has to come first.
 */
package com.quavalia.bydfans.view;

import android.app.Activity;
import android.content.Context;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.BydForumApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.dicar.activity.NewsDetailActivity;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

class CollectTask extends RequestTask {
	final ShareView owner;

	CollectTask(final ShareView owner, Context mContext, String mMessage, boolean isLoding) {
		super(mContext, mMessage, isLoding);
		this.owner = owner;
	}

	@Override
	public ResponseBean sendRequest() {
		BydForumApi bsApi = new BydForumApi();
		ResponseBean r = bsApi.addFavoriteThread(TApplication.userInfo.getUserId(),
				owner.collectParams.get("id"));
		return r;
	}

	@Override
	public void onSuccess(ResponseBean r) {
		// Only a NewsDetailActivity host tracks a collected flag. In that case the flag picks
		// between the already-collected and collected messages, is then set to true, and RESULT_OK
		// is set on the activity. Any other host always gets the collected message.
		if (owner.context instanceof NewsDetailActivity) {// 资讯正文页面，用户只能收藏一次
			final NewsDetailActivity activity = (NewsDetailActivity) owner.context;
			if (activity.getLoading()) {// 如果已经收藏过
				ToastUtils.showToast(owner.context, owner.context.getString(R.string.bbs_toast_already_success));
			} else {
				ToastUtils.showToast(owner.context, owner.context.getString(R.string.bbs_toast_collect_success));
			}
			activity.setLoading(true);
			((Activity) owner.context).setResult(Activity.RESULT_OK);
		} else {
			ToastUtils.showToast(owner.context, owner.context.getString(R.string.bbs_toast_collect_success));
		}

		owner.vanishListener.onVanis();
	}

	@Override
	public void onFail(ResponseBean r) {
		ToastUtils.showToast(owner.context, r.getInfo());
	}
}

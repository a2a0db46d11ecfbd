/*
 * Removes a forum from the user's favourites through BydForumApi, using the logged-in user's token
 * and the forum id. It has no cache step, since loadCache returns null and onCacheLoaded does
 * nothing. On success it shows a toast and calls the adapter manager's onDone, and on failure it
 * shows the response's info.
 */
package com.quavalia.bydfans.mine.adapter;

import android.content.Context;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.BydForumApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.task.CacheTask;
import com.quavalia.bydfans.util.ToastUtils;

class UncollectVersionTask extends CacheTask {

	final CollectVersionAdapter adapter;

	final String fid;

	UncollectVersionTask(CollectVersionAdapter adapter, Context context,
			String tip, boolean cancelable, String fid) {
		super(context, tip, cancelable);
		this.adapter = adapter;
		this.fid = fid;
	}

	@Override
	public ResponseBean loadCache() {
		return null;
	}

	@Override
	public ResponseBean sendRequest() {
		// TApplication.userInfo must already be set when the request runs, because its token is
		// read here.
		return new BydForumApi().removeFavoriteForum(
				TApplication.userInfo.getToken(),
				this.fid);
	}

	@Override
	public void onCacheLoaded(ResponseBean result) {
	}

	@Override
	public void onSuccess(ResponseBean result) {
		ToastUtils.showToast(this.adapter.context,
				this.adapter.context
						.getString(R.string.bbs_toast_uncollect_success));
		// onDone is the only signal back to the owner; this task leaves the adapter's versions
		// list unchanged.
		this.adapter.manager.onDone();
	}

	@Override
	public void onFail(ResponseBean result) {
		ToastUtils.showToast(this.adapter.context, result.getInfo());
	}
}

/*
 * Removes a thread from the signed-in user's favorites for InvitationAdapter, using CacheTask with
 * no cache step: loadCache returns null and onCacheLoaded does nothing. On success it shows a
 * toast and calls the adapter's collectRepo.onDone; on failure it shows the response's info text.
 */
package com.quavalia.bydfans.mine.adapter;

import android.content.Context;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.BydForumApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.task.CacheTask;
import com.quavalia.bydfans.util.ToastUtils;

class UncollectTask extends CacheTask {
    final String collectId;
    final InvitationAdapter adapter;

    UncollectTask(InvitationAdapter invitationAdapter, Context context, String message, boolean showDialog, String str) {
        super(context, message, showDialog);
        this.adapter = invitationAdapter;
        this.collectId = str;
    }

    @Override
    public ResponseBean loadCache() {
        return null;
    }

    @Override
    public ResponseBean sendRequest() {
        // Reads the user id from TApplication.userInfo, which must be set when the request runs,
        // or this throws NullPointerException.
        return new BydForumApi().removeFavoriteThread(TApplication.userInfo.getUserId(), this.collectId);
    }

    @Override
    public void onCacheLoaded(ResponseBean response) {
    }

    @Override
    public void onSuccess(ResponseBean response) {
        ToastUtils.showToast(this.adapter.context, this.adapter.context.getString(R.string.bbs_toast_uncollect_success));
        this.adapter.collectRepo.onDone();
    }

    @Override
    public void onFail(ResponseBean response) {
        ToastUtils.showToast(this.adapter.context, response.getInfo());
    }
}

/*
 * Removes one favorited thread on the server as a background task and updates the owning
 * MineCollectAdapter with the result. MineCollectAdapter.cancelCollect builds it and hands it to
 * ParallelTaskExecutor. onSuccess removes the row at adapter.position, which RemoveClickListener
 * set to the clicked row just before, so that field must still hold that index when the reply
 * arrives.
 */
package com.quavalia.bydfans.dicar.adapter;

import android.content.Context;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.BydForumApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.task.CacheTask;
import com.quavalia.bydfans.util.ToastUtils;

class CancelCollectCallback extends CacheTask {
    final MineCollectAdapter adapter;
    final String collectId;

    CancelCollectCallback(MineCollectAdapter mineCollectAdapter, Context context, String str, boolean z, String str2) {
        super(context, str, z);
        this.adapter = mineCollectAdapter;
        this.collectId = str2;
    }

    @Override
    public ResponseBean sendRequest() {
        // Reads TApplication.userInfo when the request is sent, so a user must be logged in by then.
        return new BydForumApi().removeFavoriteThread(TApplication.userInfo.getUserId(), this.collectId);
    }

    @Override
    public ResponseBean loadCache() {
        // A removal has no cached result, so no cached response is offered.
        return null;
    }

    @Override
    public void onCacheLoaded(ResponseBean response) {
    }

    @Override
    public void onSuccess(ResponseBean response) {
        this.adapter.items.remove(this.adapter.position);
        this.adapter.notifyDataSetChanged();
        // The swiped-open row is closed in both outcomes, so its remove button does not stay
        // exposed.
        this.adapter.swipeListView.closeOpenedItems();
        ToastUtils.showToast(this.adapter.context, this.adapter.context.getString(R.string.bbs_toast_uncollect_success));
    }

    @Override
    public void onFail(ResponseBean response) {
        this.adapter.swipeListView.closeOpenedItems();
        ToastUtils.showToast(this.adapter.context, response.getInfo());
    }
}

/*
 * Removes the store from favorites by sending the fid saved on storeBean to the activity's
 * dealerApi. On success it shows a toast, restores the uncollected icon, sets the collect status
 * to "0" and broadcasts the collect-update action. On failure it shows the server message.
 */
package com.quavalia.bydfans.home.functions.stores.activity;

import android.content.Context;
import android.content.Intent;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

class CancelCollectCallback extends RequestTask {
    final FranchiseStoresDetailActivity activity;

    CancelCollectCallback(FranchiseStoresDetailActivity activity, Context context, String msg, boolean isShowProgress) {
        super(context, msg, isShowProgress);
        this.activity = activity;
    }

    @Override
    public ResponseBean sendRequest() {
        return activity.dealerApi.deleteDealerFavorite(activity.storeBean.getFid());
    }

    @Override
    public void onSuccess(ResponseBean data) {
        ToastUtils.showToast(activity, activity.getString(R.string.function_stores_cancel_collect_success));
        activity.collectButton.setImageResource(R.drawable.dicar_culm_collection);
        activity.storeBean.setCollectStatus("0");

        // Receivers registered for this action learn that the favorite set changed; the string
        // matches the one AddCollectCallback sends after adding.
        Intent intent = new Intent();
        intent.setAction("com.quavalia.bydfans.dicar.activity.store.collect.update");
        activity.sendBroadcast(intent);
    }

    @Override
    public void onFail(ResponseBean data) {
        ToastUtils.showToast(activity, data.getMessage());
    }
}

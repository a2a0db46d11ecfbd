/*
 * Loads one page of activities for the activity's store as a RequestTask, 20 per page, and passes
 * the reply to onActsLoaded along with the loadType given at construction.
 */
package com.quavalia.bydfans.home.functions.stores.activity;


import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

class StoresActsLoadCallback extends RequestTask {
    final StoresActsActivity activity;
    final int loadType;

    StoresActsLoadCallback(StoresActsActivity act, int loadType) {
        this.activity = act;
        this.loadType = loadType;
    }

    @Override
    public ResponseBean sendRequest() {
        return this.activity.actsService.findActivityListByDealer(this.activity.store.getId(), this.activity.page + "", "20");
    }

    @Override
    public void onSuccess(ResponseBean data) {
        this.activity.onActsLoaded(data, this.loadType);
    }

    @Override
    public void onFail(ResponseBean data) {
        // On failure loading is ended first, then the footer shows the no-more text and the
        // server's info is shown as a toast.
        this.activity.finishLoading();
        this.activity.footerText.setText(R.string.no_more_activitys);
        ToastUtils.showToast(this.activity, data.getInfo());
    }
}

/*
 * Loads one page of a dealer's post list for FranchiseStoreCommentActivity as a RequestTask,
 * reading the store id, paging state and API from the activity and handing the reply back to it
 * through onCommentsLoaded.
 */
package com.quavalia.bydfans.home.functions.stores.activity;


import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

class FranchiseStoreCommentLoadCallback extends RequestTask {
    final FranchiseStoreCommentActivity activity;

    FranchiseStoreCommentLoadCallback(FranchiseStoreCommentActivity act) {
        this.activity = act;
    }

    @Override
    public ResponseBean sendRequest() {
        // When loadMode is 2 the page after activity.page is requested, so page 3 asks for 4; any
        // other mode requests activity.page itself, 20 items per page.
        int page = this.activity.page;
        if (this.activity.loadMode == 2) {
            page += 1;
        }
        return this.activity.api.queryDealerPostList(this.activity.storeId, "1", page, "20");
    }

    @Override
    public void onSuccess(ResponseBean data) {
        this.activity.onCommentsLoaded(data);
    }

    @Override
    public void onFail(ResponseBean data) {
        this.activity.footerText.setText(R.string.no_more_activitys);
        this.activity.finishLoading();
        ToastUtils.showToast(this.activity, data.getInfo());
    }
}

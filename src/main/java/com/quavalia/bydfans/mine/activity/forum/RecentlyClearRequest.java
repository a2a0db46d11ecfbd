/*
 * Clears the live viewing history and, on success, reloads the live tab's list.
 */
package com.quavalia.bydfans.mine.activity.forum;

import com.quavalia.bydfans.api.LiveApiClient;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;

class RecentlyClearRequest extends RequestTask {
    final MineForRecentlyViewActivity activity;

    /**
     * Built with RequestTask's no-argument constructor, without the context, message and loading
     * flag that the other requests pass.
     */
    RecentlyClearRequest(MineForRecentlyViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public ResponseBean sendRequest() {
        return new LiveApiClient().deleteHistory("");
    }

    @Override
    public void onSuccess(ResponseBean response) {
        activity.onliveView.refreshList();
    }

    /**
     * Failures are ignored: no message is shown and the list is not reloaded.
     */
    @Override
    public void onFail(ResponseBean response) {
    }
}

/*
 * Sends the shown live activity's id to the addHistory call; a failure shows the server's info
 * text, and a success changes nothing on screen.
 */
package com.quavalia.bydfans.home.functions.onlive.activity;

import com.quavalia.bydfans.api.LiveApiClient;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

class ShowInfoFollowRequest extends RequestTask {
    final LiveShowInfoActivity activity;

    ShowInfoFollowRequest(LiveShowInfoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public ResponseBean sendRequest() {
        LiveApiClient apiClient = new LiveApiClient();
        // activityId is read when the request runs, so liveBean must be set before the task
        // starts.
        return apiClient.addHistory(this.activity.liveBean.activityId);
    }

    @Override
    public void onFail(ResponseBean paramResponseBean) {
        ToastUtils.showToast(this.activity, paramResponseBean.getInfo());
    }

    @Override
    public void onSuccess(ResponseBean paramResponseBean) {
    }
}

/*
 * Removes the current forum from the user's favourites as a request task, then resets the button
 * and shows a toast on success, or shows the server's message on failure.
 */
package com.quavalia.bydfans.dicar.activity;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.ForumApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

class UncollectRequestCallback extends RequestTask {
    
    final BBSListActivity activity;
    
    UncollectRequestCallback(BBSListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public ResponseBean sendRequest() {
        return new ForumApi().removeFavoriteForum(activity.forumId);
    }
    
    @Override
    public void onSuccess(ResponseBean response) {
        // Clearing collected makes the next tap send the add request again.
        activity.collected = false;
        // Unlike adding, removal also sets resultChanged on the activity.
        activity.resultChanged = true;
        activity.collectView.setBackgroundResource(R.drawable.dicar_culm_collection);
        ToastUtils.showToast(activity, activity.getString(R.string.bbs_toast_uncollect_success));
    }
    
    @Override
    public void onFail(ResponseBean response) {
        ToastUtils.showToast(activity, response.getInfo());
    }
}

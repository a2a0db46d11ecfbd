/*
 * Adds the current forum to the user's favourites as a request task: sendRequest calls the forum
 * API with the activity's forumId, and the success or failure hook then updates the screen.
 */
package com.quavalia.bydfans.dicar.activity;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.ForumApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

class CollectRequestCallback extends RequestTask {
    
    final BBSListActivity activity;
    
    CollectRequestCallback(BBSListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public ResponseBean sendRequest() {
        return new ForumApi().addFavoriteForum(activity.forumId);
    }
    
    @Override
    public void onSuccess(ResponseBean response) {
        // Setting the flag makes the next tap on the favourite button run the remove request
        // instead.
        activity.collected = true;
        activity.collectView.setBackgroundResource(R.drawable.dicar_culm_collection_already);
        ToastUtils.showToast(activity, activity.getString(R.string.bbs_toast_collect_success));
    }
    
    @Override
    public void onFail(ResponseBean response) {
        ToastUtils.showToast(activity, response.getInfo());
    }
}

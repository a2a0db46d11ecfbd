/*
 * Background request that adds the forum section ForumView.fid to the user's favorites. On success
 * it sets the view's collected flag and shows a success toast. On failure it only shows the
 * server's message and leaves collected unchanged.
 */
package com.quavalia.bydfans.home.functions.showrooms.carrooms;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.ForumApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

class CollectRequest extends RequestTask {
    final ForumView forumView;

    CollectRequest(ForumView forumView) {
        this.forumView = forumView;
    }

    @Override
    public ResponseBean sendRequest() {
        return new ForumApi().addFavoriteForum(forumView.fid);
    }

    @Override
    public void onSuccess(ResponseBean response) {
        forumView.collected = true;
        ToastUtils.showToast(forumView.context, forumView.context.getString(R.string.bbs_toast_collect_success));
    }

    @Override
    public void onFail(ResponseBean response) {
        ToastUtils.showToast(forumView.context, response.getInfo());
    }
}

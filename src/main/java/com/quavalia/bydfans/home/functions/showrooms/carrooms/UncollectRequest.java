/*
 * Background request that removes the forum section ForumView.fid from the user's favorites. On
 * success it clears collected, sets uncollected and shows a success toast. On failure it shows the
 * server's message and leaves both flags as they were.
 */
package com.quavalia.bydfans.home.functions.showrooms.carrooms;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.ForumApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

class UncollectRequest extends RequestTask {
    final ForumView forumView;

    UncollectRequest(ForumView forumView) {
        this.forumView = forumView;
    }

    @Override
    public ResponseBean sendRequest() {
        return new ForumApi().removeFavoriteForum(forumView.fid);
    }

    @Override
    public void onSuccess(ResponseBean response) {
        forumView.collected = false;
        forumView.uncollected = true;
        ToastUtils.showToast(forumView.context, forumView.context.getString(R.string.bbs_toast_uncollect_success));
    }

    @Override
    public void onFail(ResponseBean response) {
        ToastUtils.showToast(forumView.context, response.getInfo());
    }
}

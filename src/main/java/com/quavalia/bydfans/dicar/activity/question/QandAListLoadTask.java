/*
 * Runs the category query as a request task and hands the whole response to
 * QandAListActivity.onTypesLoaded. On failure nothing happens: no toast and no retry.
 */
package com.quavalia.bydfans.dicar.activity.question;

import com.quavalia.bydfans.api.ForumApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;

/**
 * 加载问答分类列表。
 */
class QandAListLoadTask extends RequestTask {
    final QandAListActivity activity;

    QandAListLoadTask(QandAListActivity activity) {
        this.activity = activity;
    }

    @Override
    public ResponseBean sendRequest() {
        return new ForumApi().queryCategoryList();
    }

    @Override
    public void onSuccess(ResponseBean response) {
        activity.onTypesLoaded(response);
    }

    @Override
    public void onFail(ResponseBean response) {
    }
}

/*
 * Fetches the knowledge column from the server for SearchActivity and replaces carItems with the
 * returned ClassNode's nodes. It sets searched to true so SearchKeyListener can filter. On failure
 * searched becomes false, which makes Enter show a no-data toast, and carItems keeps its old
 * contents.
 */
package com.quavalia.bydfans.home.activity;

import android.content.Context;

import com.quavalia.bydfans.api.KnowledgeService;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.home.bean.ClassNode;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

class SearchLoadTask extends RequestTask {

    final SearchActivity activity;

    SearchLoadTask(SearchActivity activity, Context context, String paramString, boolean paramBoolean) {
        super(context, paramString, paramBoolean);
        this.activity = activity;
    }

    public ResponseBean sendRequest() {
        return new KnowledgeService().loadKnowledgeColumn();
    }

    public void onSuccess(ResponseBean paramResponseBean) {
        ClassNode localClassNode = (ClassNode) paramResponseBean.getObject();
        activity.carItems.clear();
        activity.carItems.addAll(localClassNode.getNodes());
        activity.searched = true;
    }

    public void onFail(ResponseBean paramResponseBean) {
        ToastUtils.showToast(activity, paramResponseBean.getInfo());
        activity.searched = false;
    }
}
